/*
 * Bridges the app to a native library for server connection, registration, login and play, and
 * keeps the session and lobby state that the views read. QuickReg and LoginGame call native
 * functions on the caller's thread, then hand further work to background Runnables. Failures are
 * reported to the UI through the Handler passed to the constructor. A successful login also starts
 * a Timer that runs an EngineTimerTask every second. The seats array holds four face indices in
 * 0..11, which InputView draws and changes.
 */
package com.melsalia.gymj;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melsalia.utils.TLog;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;

public class GameEngine {
		
	boolean soundOn;
	boolean resumeSaved;
	boolean atTable;	
	boolean playOnTouch;	
	boolean requested;	
	boolean reconnecting;
	boolean loggedIn;
	
	
	int regResult;	// register result
	int roomCount;		
	
	int onlineTotal;
	boolean roomsReceived;
	boolean roomInfoReceived;
	boolean receiving;
	
	boolean matchingTable;
	boolean enteringRoom;
	boolean gameOver;
	boolean dealing;
	
	int turnCount;
	int roundCount;
	
	boolean paused;
		
	GameView gameView;
	public int adtype=7;		
	
	String versionName="";

	
	/**
	 * One shared Runnable, started on a new thread each time QuickReg connects.
	 */
	private Runnable quickRegTask=new RegisterRunnable(this);
	int heartbeatCounter=0;
	/**
	 * Four face indices, each in 0..11; InputView uses them to index its face bitmaps.
	 */
	int[] seats;
	String defaultUser;
	String defaultPwd;
	boolean[] flags;


	char[] userBuffer;
	char[] pwdBuffer;
	int[] scores;
	int[] onlineCounts;
	String[] roomNames;
	
	String[] playerNames;

	public int screenWidth=800;
	public int screenHeight=480;
	
	Context context = null;
	Handler handler = null;
	
	String errorMessage;	

	private Runnable loginTask=new LoginTask(this);
	
	/**
	 * soundOn starts as true and every other flag starts cleared. Screen size is read from the
	 * application singleton, so it must be set before the engine is built.
	 */
	public GameEngine(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
		
		soundOn=true;
		resumeSaved=false;
		atTable=false;
		playOnTouch=false;
		requested=false;				
		reconnecting=false;
		
		loggedIn=false;
		regResult =0;
		
		roomCount=0;		
		onlineTotal=0;
		roomsReceived=false;
		roomInfoReceived=false;
		receiving=false;
		
		matchingTable=false;
		enteringRoom=false;
		gameOver=false;		
		dealing=false;
		
		
		this.screenWidth = MelsaliaApplication.getInstance().screenWidth;
		this.screenHeight = MelsaliaApplication.getInstance().screenHeight;
		
		
		turnCount=0;
		roundCount=0;
		
		paused=false;
		
		gameView=null;
		
		versionName = "";
		
		
		
		seats=new int[4];
		Random r = new Random();
		// Each seat is redrawn until it differs from the earlier ones. After 1000 tries the loop
		// gives up and keeps the last draw, even if it repeats.
		for(int i=0;i<4;i++){
			int k=0;
			boolean dup=false;
			do{
				dup=false;
				k++;
				seats[i] = r.nextInt(12);
				for(int j=0;j<i;j++){
					if(seats[i]==seats[j]){
						dup=true;
						break;
					}
				}
			}while(dup && k<1000);
		}
		
		
		defaultUser = "demo_user";
		defaultPwd = "PASSWORD_PLACEHOLDER";   		
		flags = new boolean[3];
		flags[2] = flags[1] = flags[0] = false;
		
		userBuffer = new char[10000];
		pwdBuffer = new char[2000];
		scores = new int[100];
		onlineCounts = new int[10];
		roomNames = new String[10];										
		// Default lobby names 房间1 to 房间10, one for each entry.
		for( int i=0;i<10;i++){
			roomNames[i] = "房间" + Integer.toString(i+1);
		}
		
		playerNames =new String[4];
	}
	
	public void destroy(){
		this.context = null;
	}

	public void setGameView(GameView gameView){
		this.gameView = gameView;
	}
	public void releaseGameView(){
		this.gameView = null;
	}

	Timer timer;
	
	/*
	 * 加载贵阳麻将的全局库。
	 */
	static {
	    // Runs once when the class is initialised. Every native method below depends on it, and a
	    // missing library fails here with UnsatisfiedLinkError.
	    System.loadLibrary("gymj");	    
	}
	public native int connectsvr( char szConnectInfo[] );		
	public native int disconnectsvr() ;			
	public native void newgame( char gamebuff[] );
	public native void newplay( char gamebuff[] );
	
	public native int recvregmsg( char szBuff[] );

	public native int recvreginfomsg( char szBuff[] );

	public native int recvmsg( char szBuff[] );

	public native int sendmsg( char szBuff[] );	
	
	public native int getmsgbuf (char szBuff[]);

	//网络接口，取在线人数。
	public native int getonline (int onlinecount[]);
	

	//网络接口，取取房间名字。
	public native int getroominfo(char szroominfo[]);

	public native String getroomname(int roomindex);

	public native int getplayeraction(char szplayeraction[]) ;

	public native String getmessage();

	public native String getteststring();

	public native int haverec();

	public native int initgu() ;
		
	
	public native int loadgame() ;				
	public native int ontime();	
	public native int ontimer();	
	public native int playmj( char mjbuff[] );
	public native int quickreg( char gybuff[] );
	public native int quickreginfo( char upuserinfo[] );
	public native int netgetgameinfo( char gamedata[] );
	public native int closegu();
	public native int chooseaction(char exaction[]) ;
	public native int getgameinfo(char ginfo[]);
	public native int getgamepalyerscore(int pinfo[]);	
	public native String getplayername(int seatead);
	public native int getplayerid(char pid[]);
	
	/**
	 * 发送注册信息
	 * @param user 最多取20个字符
	 * @param pwd 最多取12个字符
	 * @param sex 性别，写入为'1'或'0'
	 * @return 总是返回0
	 */
	public int NormalRegInfo(String user,String pwd,boolean sex){				

		//发送用户注册信息。
		char buff[]=new char[100];

		// The index checks below cut a user name longer than 20 chars or a password longer than
		// 12; positions left unwritten stay zero.
		char usea[]=user.toCharArray();
		char pwda[]=pwd.toCharArray();
		
		//生成定长为20的用户字符串。
		for(int i=0; i<usea.length;i++){
			if(i<=19){
				buff[i]=usea[i];			
			}					
		}
		//密码最多12个字符，从第20位开始写入。
		for(int i=0; i<pwda.length;i++){
			if(i<=11){
				buff[i+20]=pwda[i];			
			}
		}
		
		if(sex){
			buff[62]='1';
		}else{
			buff[62]='0';
		}
		
		regResult =0;
									
		// Sending happens on a new thread, so the return value says nothing about whether
		// registration succeeded.
		Thread t = new Thread(
				new NormalRegRunnable(this,buff,user,pwd));
		t.start();		 
		return 0;
	}

	
	/**
	 * Counts calls while logged in. On every 60th call it sends a zeroed 129-char message whose
	 * first char is 'h' and restarts the count. Nothing is counted while logged out.
	 */
	public void OnTimer1(){
		if(loggedIn){
			
			this.heartbeatCounter++;
			if(heartbeatCounter>=60){
				heartbeatCounter=0;
			    char buff2[]=new char[129];
			    for(int i=0;i<129;i++){
			    	buff2[i]=0;
			    }
			    buff2[0]='h';						
				sendmsg(buff2);
			}
						
		}
	}

	/**
	 * Runs only when offline: packs the four seat indices into the first four chars of a 10-char
	 * buffer, leaves the rest zero, and passes it to the native savegame.
	 */
	public void save(){
    	if(!loggedIn){
    		char buff2[]=new char[10];
    		for(int i=0;i<4;i++){
    			buff2[i]=(char)seats[i];
    		}
    		savegame(buff2);
    	}
	}	
	
	/**
	 * Returns 1 when the native quickreg reports a connection and the follow-up thread has
	 * started. Otherwise it posts message 103 carrying errorMessage to the handler and returns 0.
	 */
	public int QuickReg(){
		int result=1;
		
		char buff[]=new char[100];
		for(int i=0;i<100;i++){
			buff[i]=0;
		}			
		regResult =0;						
		
		TLog.v("123", "quickreg start");	
		int result2=quickreg(buff);
		TLog.v("123", "quickreg end");	
		
		if(result2==1){											
			TLog.v("123", "快速注册连接服务器成功");					
			Thread t = new Thread(quickRegTask); //注册子线程
			t.start();
		}else{
			TLog.v("123", "快速注册连接服务器失败");
			this.errorMessage = "连接到服务器失败，可能是网络故障或者服务器维护";
			Message m = Message.obtain();
			m.what = 103;
			m.obj = this.errorMessage;
			this.handler.sendMessage(m);			
			result= 0;
		}
		return result;					
	}

	/**
	 * Replaces the private file ddzuser.txt with the user name in the platform default charset.
	 * I/O errors are swallowed, so a failed save goes unnoticed.
	 */
	public void save(String user){	
		try{
			FileOutputStream fosstream = context.openFileOutput("ddzuser.txt", Context.MODE_PRIVATE);
			fosstream.write(user.getBytes());
			fosstream.close();
		}catch(FileNotFoundException e){}
		catch(IOException e){}
	}
	
	public native int savegame(char gdata[]);
	
	/**
	 * Works like save(String), but writes to ddzpwd.txt.
	 */
	public void savepwd(String pwd){
		try{
			FileOutputStream fosstream = 
				context.openFileOutput(
						"ddzpwd.txt",
						Context.MODE_PRIVATE);
			fosstream.write(pwd.getBytes());
			fosstream.close();
		}catch(FileNotFoundException e){}
		catch(IOException e){}
	}
		
	/**
	 * 处理登录逻辑操作
	 * 连接服务器成功返回1，否则返回0。
	 */
	public int LoginGame(String user, String pwd){
		int	result = 0;
		//存储用户信息到文件中，自动登陆。
		this.save(user); //将用户名与密码存储
		this.savepwd(pwd);		
		
		// Session state is reset before connecting; loggedIn is set only when connectsvr returns 1.
		roomCount = 0;
		
		for(int i=0;i<10;i++){
			onlineCounts[i] = 0;
		}		
		onlineTotal = 0;
		enteringRoom = false;
		matchingTable = false;			
		paused = false;
		
		loggedIn =false;
		receiving =true;
		roomInfoReceived =false;
		roomsReceived =false;
						
		char usera[] = new char[20];		
		char pwda[] = new char[20];
		
		for(int i=0; i<usera.length; i++){
			usera[i]=0;
			pwda[i]=0;
		}			
		// getChars throws IndexOutOfBoundsException if user or pwd is longer than 20 chars,
		// because the target arrays hold only 20.
		user.getChars(0, user.length(), usera, 0);
		pwd.getChars(0, pwd.length(), pwda, 0);							
			
		TLog.v("123","user"+String.valueOf(usera));					
		
		char buff[] = new char[1000];
		for(int i=0;i<buff.length;i++){
			buff[i] = 0;
		}
		// Layout sent to connectsvr: the user name from index 0, the password from index 20, and
		// the rest zero. A 20-char user name fills 0..19 and ends exactly where the password
		// begins.
		for(int i=0;i<user.length();i++){
			buff[i] = usera[i];
		}
		for(int i=0;i<pwd.length();i++){
			buff[i+20] = pwda[i];
		}								
					
		regResult =0;						
		// Runs on the caller's thread, so this blocks until the native connect returns.
		int connectResult =connectsvr(buff);
		
		if(connectResult==1){
			loggedIn =true;
			TLog.v("123", "result="+Integer.toString(connectResult)+" buf2="+Integer.toString(buff[0]));	

			Thread t = new Thread(loginTask); //登录子线程
			// Marked as a daemon so this thread does not keep the process alive.
			t.setDaemon(true);
			t.start();
							
    	    if (timer != null) {
    	    	timer.cancel(); // the previous session's timer
    	    }
    	    timer=new Timer();
    	    // First runs immediately, then every 1000 ms until the next login cancels it.
    	    timer.schedule(
    	    		new EngineTimerTask(this),
    	    		0,			
    	    		1000);    	    
    	    result = 1;
		}
		return result;						
	}
}
