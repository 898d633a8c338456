/*
 * Holds the state of one game. It starts in gsNoStart with turn 0, not yet dealt or finished, with
 * four players each at score 10000, a 72-entry tile array and two sezi points.
 */
package com.melsalia.gymj;

public class Game {
	int turn;
	int state;
	int seziFrame;
	PlayerState[] players;
	public int m_nJiMj;	 	 
	public Tile m_JiMj;
	public final static int gsNoStart = 0;
	public final static int gsPlay = 1;
	public final static int gsScore = 2;
	public final static int gssezi = 3;
	char[] tiles;
	public int[] sezipoint;
	boolean started;
	boolean dealt;
	boolean finished;	
	public Game() {	
		state=gsNoStart;
		dealt=false;
		turn=0;
		finished=false;
		
		seziFrame=0;
		
		players=new PlayerState[4];
		for (int i=0;i<4;i++){
			players[i]=new PlayerState();
			players[i].score=10000;
		}

		m_JiMj=new Tile();
		sezipoint = new int[2];
		tiles=new char[72];
	}
}
