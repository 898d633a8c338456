/*
 * Holds one mahjong player's state: identity and score, the hand in Mj with per-slot flags,
 * discards in GivedMj, kongs in gMj, and many per-round flags and counters. The constructor
 * allocates every array and Tile, so these fields start non-null, then calls InitBeforeNewPlay to
 * reset the per-round fields. That method leaves name, userid, score, sex, language, gameMode and
 * roomType as they were. Sort and Swap reorder only the first CardNum hand slots and keep
 * IsTingYong aligned with the tiles.
 */
package com.melsalia.gymj;

final class PlayerState
{
	/**
	 * Four distinct codes 0 to 3, declared out of numeric order.
	 */
	public static final int PE = 1;
	public static final int PS = 0;
	public static final int PW = 3;
	public static final int PN = 2;
	
	/**
	 * Suit codes. DefaultColor is reset to ZI, and Sort orders tiles by the numeric suit field, so
	 * lower codes come first.
	 */
	public static final int WAN = 0;
	public static final int TIAO = 1;
	public static final int TONG = 2;
	public static final int ZI = 3;
	
	/**
	 * man, song and common all equal 1; the constructor uses man for sex and song for language.
	 */
	public static final int man = 1;
	public static final int woman = 0;					
	public static final int song = 1;
	public static final int common = 1;
	
	public static final int sichuan = 0;
	public static final int singleroom = 3;
	
	public static final int atnothing = 0;		
	public static final int atpeng = 1;
	public static final int atgang = 2;	
	public static final int athu = 3;
	public static final int atdianpao = 4;
	public static final int atchi = 5;
		
	public static final int actcommon = 0;
	public static final int actplay1 = 1;	
	public static final int actplay2 = 2;			
	public static final int actpeng1 = 3;
	public static final int actpeng2 = 4;
	public static final int actgang1 = 5;
	public static final int actgang2 = 6;
	public static final int acthu1 = 7;
	public static final int acthu2 = 8;
	public static final int actcry1 = 9;
	public static final int actcry2 = 10;
	public static final int actcry3 = 11;
	public static final int actlook1 = 12;
	public static final int actlook2 = 13;
	public static final int actlook3 = 14;
	
	
	/**
	 * MAX_MJ_NUM sizes Wan, Tiao and Tong, while the hand-slot arrays get one extra slot, for 15
	 * entries.
	 */
	public static final int MAX_NUM = 108;
	public static final int MAX_MJ_NUM = 14;
	public static final int ITEM_HIDE_MJ = 1;
	public static final int ITEM_CHANGEMJ = 2;
	public static final int untingpai = 0;
	public static final int tiaowu = 2;	
			
	public boolean bHand;
	public boolean bThinkDefaultColor;
	public boolean bhu;
	public int  currscore;

	public int  CardNum;
	public boolean bDrawPlay;
	public int  SelectIndex;
	public int  GivedMjNum;
	public int  DrawGivedMjNum;
	/**
	 * Holds 4*13 = 52 preallocated Tile objects; GivedMjNum is reset to 0 each round.
	 */
	public Tile GivedMj[];
	int lastPlayIndex;
	boolean bGuo;
	public int	gMjNum;
	/**
	 * Five preallocated GangInfo entries; gMjNum goes back to 0 each round.
	 */
	public GangInfo  gMj[];
	public int[] m_nUseTy;
	boolean bHuPending;						
	boolean bGangPending;					
	boolean bPengPending;					
	boolean bChiPending;					
	boolean bTingFlag;
	boolean bZimoFlag;
	public int	gangpos;							
	public int  nColor;						
	public int  nTimer = 0;
	public int  nTimerMax = 1;
	boolean bSaved = false;
	boolean bTimerStopped = false;
	boolean bOnline;
	int sameCount;
	int lastCard;
	public int gen;

	int drawCount;
	public boolean m_bDecideSameColor;
	public boolean m_bWantSameColor;
	public boolean m_bWantBigPair;
	public boolean m_bWant7Pair;
	public int   m_nTingPai;
	boolean bTimeout;
	boolean bOverCheck;
	public boolean m_bStartSameColor;
	
	public int sex;
	public String name;
	public int userid;
	public int score;
	public int language;
	int gameMode;
	int roomType;
	public boolean m_bWantBig;

	public Tile HandMj;
	public Tile PlayedMj;
	public Tile mHandGang;
	
	public int fan;
	public int prevfan;
	public boolean prevhu;
	public boolean bzimo;
	public int humoney;
	public Tile humj;
	public boolean bpeng;
	public boolean bgang;
	public boolean bting;
	public boolean bhuazhu;
	public String hustring;
	public char DingZhangColor;
	public char DefaultColor;
	public char useitem;
	public int   m_nHandTurn;
	public int   m_nDiandou;
	public int   m_nHuodongji;
	public int   m_nZhuanwandou;
	public char  m_chSameColor;
	public int   m_bRedou;
	public int   m_bChongfengpay;
	public int   m_nChongfengji;
	public int   m_nMendou;
	public int   m_nGudingj;
	boolean bRained;
	public int rainnum;
	/**
	 * The constructor replaces these initialized arrays with fresh ones of the same sizes.
	 */
	public int raintype[] = new int[4];
	public boolean rainpay[][] = new boolean[4][4];
	public boolean hutype[] = new boolean[8];
	public boolean gethutype[] = new boolean[12];
	int tingState;
	int sumState;
	int tempScore;
	public int action;
	public boolean[] m_bSelected;
	public boolean[] m_bEnabled;
	public boolean[] IsTingYong;
	Tile[] chiGroups;
	Tile[] groupTiles;
	Tile[] kongTiles;
	int[] scoreBuf;
	public char[] Wan;
	public char[] Tiao;
	public char[] Tong;
	/**
	 * Hand tiles; only indices below CardNum take part in Sort and Swap.
	 */
	public Tile[] Mj = new Tile[MAX_MJ_NUM+1];
	Tile   tempTile;
	public int[]  Num;
	public int act;						
	public PlayerState()
	{
		int i;
		for( i = 0; i < MAX_MJ_NUM+1; i++ )
			Mj[i] = new Tile();
		
		IsTingYong = new boolean[MAX_MJ_NUM+1];	
		GivedMj = new Tile[4*13];
		for( i = 0; i < 4*13; i++ )
			GivedMj[i] = new Tile();
		this.gMj = new GangInfo[5];
		for( i = 0; i < 5; i++ )
			this.gMj[i] = new GangInfo();
		
		m_nUseTy = new int[5];
		Wan = new char[MAX_MJ_NUM];
		Tiao = new char[MAX_MJ_NUM];
		Tong = new char[MAX_MJ_NUM];
		Num = new int[3];
		raintype = new int[4];
		rainpay = new boolean[4][4];
		hutype = new boolean[8];
		gethutype = new boolean[12];
		m_bSelected = new boolean[MAX_MJ_NUM+1];
		m_bEnabled = new boolean[MAX_MJ_NUM+1];
		
		HandMj = new Tile();
		PlayedMj = new Tile();
		humj = new Tile();
		tempTile = new Tile();
		
		chiGroups = new  Tile[5];
		for( i = 0; i < 5; i++ )
			chiGroups[i] = new Tile();
		
		groupTiles = new Tile[MAX_MJ_NUM+1];
		for( i = 0; i < MAX_MJ_NUM+1; i++ )
			groupTiles[i] = new Tile();
		
		kongTiles = new Tile[4];
		for( i = 0; i < 4; i++ )
			kongTiles[i] = new Tile();
		
		scoreBuf = new int[10];
		
		sex = man;
		language = song;
		score = 0;
		gameMode = 0;
		roomType = 0;
		// This call must follow the allocation of m_nUseTy, m_bEnabled and IsTingYong, which it
		// writes. m_bWantBig, tempScore and userid are set only in the constructor.
		InitBeforeNewPlay();
		m_bWantBig = true;
		sumState = 0;
		tempScore = 0;
		userid = 0;
		mHandGang = new Tile();
		name = "";
		hustring = "";
	}
	
	/**
	 * Copies value and suit into an existing Tile, so each slot keeps its own Tile object.
	 */
	private static void copyTile( Tile dest, Tile src)
	{
		dest.value = src.value;
		dest.suit = src.suit;
	}
	
	/**
	 * Resets per-round state: empty hand and discards, no selection (SelectIndex -1), every slot
	 * enabled and unflagged, and all pending flags off.
	 */
	public final void InitBeforeNewPlay() {
		int i;
		GivedMjNum   = 0;
		CardNum   = 0;
		bDrawPlay = false;
		SelectIndex   = -1;
		gMjNum   = 0;
		for(i=0;i<5;i++) m_nUseTy[i] = 0;
		bHand=false;
		bThinkDefaultColor=false;
		bhu=false;
		currscore=0;
		action=0;
		bgang=false;

		prevhu=false;
		prevfan=0;
		bzimo=false;
		lastPlayIndex=-1;

		// Unlike the other flags, bting starts each round as true.
		bting=true;
		bhuazhu=false;
		useitem=0;
		m_nHandTurn = 0;
		m_bDecideSameColor = false;
		m_bWantSameColor = false;
		m_bWantBigPair = false;
		m_bWant7Pair = false;
		// DefaultColor is a char holding suit code 3.
		DefaultColor = ZI;
		act=0;
		prevhu=false;
		rainnum=0;
		drawCount = 0;
		m_nTingPai = 0;
		for(i=0;i<MAX_MJ_NUM+1;i++) {
			m_bEnabled[i] = true;
			IsTingYong[i] = false;
		}

		GivedMjNum=0;

		humoney= 0;
		bHuPending= false;
		bGangPending= false;
		bPengPending= false;
		bChiPending= false;
		bTingFlag= false;
		bZimoFlag= false;
		bOnline= false;
		sameCount= 0;
		lastCard= 0;
		bRained= false;
		fan= 0;
		sumState= 0;
		tingState= 0;
		bTimeout= false;
		bOverCheck= false;
		m_bStartSameColor = false;
	}
	
	// Ting yong tiles go first, the rest are ordered by suit, then value.
	public final void Sort() {
		int i;
		
		// Exchange sort that compares slot i with every j from i onward. A flagged tile at j is
		// always swapped into i, so flagged tiles move to the front. Between unflagged tiles, the
		// smaller suit wins, then the smaller value. Example with CardNum 2, hand (suit 1, value
		// 5), (suit 0, value 3), none flagged: i=0, j=1 has suit 1>0, so they swap, giving
		// (0,3),(1,5).
		for(i=0;i<CardNum-1;i++) {
			for(int j=i;j<CardNum;j++) {
				boolean bswap = false;
				if(IsTingYong[j]) {
					bswap =true;
				} else if(IsTingYong[i]) {
					bswap = false;
				} else if(Mj[i].suit>Mj[j].suit) {
					bswap = true;
				} else if(Mj[i].suit==Mj[j].suit) {
					if(Mj[i].value>Mj[j].value) bswap=true;
				}
				// After a swap, slot i holds the new candidate, and the remaining j are compared
				// against it.
				if(bswap) { Swap(i,j); continue;}
			}
		}
	}
	
	/**
	 * Swaps contents, not references: suit and value pass through a temporary Tile, and the
	 * IsTingYong flags trade places too, so each flag stays with its tile.
	 */
	public final void Swap(int i,int j) {
		Tile TempMj = new Tile();
		boolean Temp;
		copyTile(TempMj, Mj[i]);
		copyTile(Mj[i] ,Mj[j]);
		copyTile(Mj[j] ,TempMj);
		Temp=IsTingYong[i];
		IsTingYong[i]=IsTingYong[j];
		IsTingYong[j]=Temp;
	}
}
