/*
 * Connects the game to RhPlatform. InitYueeYSDK registers a listener that turns login, logout,
 * account-switch and exit results into login-state values and callback entries in JavaForSdkInfo,
 * then stores the activity and context. The login, logout, enter-game, role and exit methods pass
 * that stored activity to RhPlatform, so InitYueeYSDK has to run first. Role data and payment data
 * are read as JSON strings from JavaForSdkInfo and copied into RoleInfo or PayParams.
 * Successful-login callbacks and payments go through m_Handler, so they run on the thread whose
 * looper that handler is bound to.
 */
package org.cocos2dx.ext;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dalsabex.PayParams;
import com.dalsabex.DalsaBex;
import com.dalsabex.RhToken;
import com.dalsabex.data.RoleInfo;
import com.dalsabex.platform.RhListener;
import com.dalsabex.platform.RhPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaForYueeyunSDK
{ /**
   * Activity 实例
   */
  static Activity _signalAct = null;
  /**
   * 上下文实例
   */
  static Context _signalCtx = null;
  /**
   * 单例实例
   */
  static JavaForYueeyunSDK m_single = null;

  /**
   * Creates the instance on the first call; every later call returns that same object.
   */
  public static JavaForYueeyunSDK getInstance()
  {
      if (m_single == null)
          m_single = new JavaForYueeyunSDK();
      return m_single;
  }
  /**
   * 是否为游客用户
   */
  static boolean m_isTouristsUser = true;

  /**
   * Registers the listener before storing act and context; the listener itself never reads the
   * stored fields.
   */
  public void InitYueeYSDK(final Activity act, final Context context)
  {
	  /* RhPlatform初始化 */
      RhPlatform.getInstance().init(act, new RhListener() 
      {
          @Override
          public void onInitResult(int code, String message)
          {
          }

          @Override
          public void onLoginResult(int code, final RhToken data, String message)
          { 
              // Login result codes map to stored login states: 4 gives 1 and also posts message 1,
              // 5 gives 3, and 6 gives 4. Any other code leaves the state unchanged.
              if (code == 4)// 登录成功
              {
                  String sessionId = data.getToken();
                  String uid = data.getChannelUid();// 这个为渠道 uid，用户在对接方的唯一标识
                  String userName = data.getUsername();
                  
                  JavaForSdkInfo.SetSDKLoginUserName(userName);
      			  JavaForSdkInfo.SetSDKLoginUid(uid);
      			  JavaForSdkInfo.SetSDKLoginSessionId(sessionId);
      			  
      		      // The state is set before message 1 is posted, so the state already reads 1 when
      		      // the "YueeYouLogin" callback is queued.
      		      JavaForSdkInfo.SetSDKLoginState(1);
      		      m_Handler.sendEmptyMessage(1);	
              }
              else if (code == 5)// 用户取消登录
              {
            	  JavaForSdkInfo.SetSDKLoginState(3);
              }
              else if (code == 6)// 登录失败
              {
            	  JavaForSdkInfo.SetSDKLoginState(4);
              }
          }
          
          @Override
          public void onSwitchAccount(final RhToken data)
          {
        	  // An account switch and a logout with code 8 have the same effect: state 0 and a
        	  // queued "YyExit" callback.
        	  JavaForSdkInfo.SetSDKLoginState(0);
      		  JavaForSdkInfo.registerCallBack("YyExit",false,true);
          }
          
          

          @Override
          public void onLogoutResult(int code, String message)
          {
              if (code == 8)// 登出成功
              {
            	  	  JavaForSdkInfo.SetSDKLoginState(0);
            		  JavaForSdkInfo.registerCallBack("YyExit",false,true);
              }
          }
          
          @Override
          public void onPayResult(int code, String orderId)
          {
          }
          
          @Override
          public void onSdkExit(int code, String message)
          {
              // Code 42 queues "exittip" and code 40 queues "exit", each with status 1; any other
              // exit code is ignored.
              if (code == 42)// 退出页取消
              {
            	  JavaForSdkInfo.registerCallInfo("exittip",1,"exit success");
      			  JavaForSdkInfo.registerCallBack("exittip",false,true);
              }
              else if (code == 40)// 退出游戏
              {
            	  JavaForSdkInfo.registerCallInfo("exit",1,"exit success");
      			  JavaForSdkInfo.registerCallBack("exit",false,true);
              }
          }

      });
      

      // Read by the methods below; if they run before InitYueeYSDK, they pass a null activity.
      _signalAct = act;
      _signalCtx = context;
      
  }
  
 public void yueeyouSdkLogin()
 {
	 RhPlatform.getInstance().login(_signalAct);
 }

 public void yueeyouSdkLoginOut() 
 {
	RhPlatform.getInstance().logout(_signalAct);
  }

 public void enterGame()
 {
	 // gameRoleInfo returns null when there is no token or the JSON cannot be read, and that null
	 // is passed on as it is.
	 RhPlatform.getInstance().enterGame(_signalAct, gameRoleInfo());//进入游戏
 }

  private RoleInfo gameRoleInfo()
  {
	// Without a token, no role is built and nothing is parsed.
	if (DalsaBex.getInstance().getToken() == null)
    {
      return null;
    }
	try 
	{
		// A missing key in GetPayExternStr1 throws JSONException; the exception is printed and the
		// method returns null. Here serverId and diamond are read as ints, and vipLevel and
		// roleLevel as strings.
		JSONObject _jo = new JSONObject(JavaForSdkInfo.GetPayExternStr1());
		int gold = _jo.getInt("diamond");//游戏币数
		String roleName = _jo.getString("playerName");//玩家游戏角色昵称
		String roleId = _jo.getString("playerId");//玩家游戏角色ID
		String serverName = _jo.getString("serverName");//玩家所在区服名称
		int serverId =_jo.getInt("serverId");//玩家所在区服id 
		String vipLevel =_jo.getString("vipLevel");//玩家VIP等级
		String roleLevel =_jo.getString("roleLevel");//玩家等级
		
		RoleInfo roleInfo = new RoleInfo();
        roleInfo.setMoneyNum(gold);                    //金币数量
        // Creation time and level-up time both get the current time in seconds, for example
        // 1700000000123 ms becomes 1700000000.
        roleInfo.setRoleCreateTime(System.currentTimeMillis() / 1000);//角色创建的时间
        roleInfo.setRoleLevelUpTime(System.currentTimeMillis() / 1000);//角色等级提升时间
        roleInfo.setRoleID(roleId);       //角色ID
        roleInfo.setRoleName(roleName);        //角色名字
        roleInfo.setServerID(serverId);      //区服ID
        roleInfo.setServerName(serverName);      //区服名字
        roleInfo.setRoleLevel(roleLevel);    //角色等级
        roleInfo.setVip(vipLevel);              //Vip等级
        // Fields not present in the JSON get fixed values, "0" or empty.
        roleInfo.setRoleGender(0);      //角色性别
        roleInfo.setProfessionID("0");   //角色职业ID
        roleInfo.setProfessionName("");//角色职业名字
        roleInfo.setPower("0");          //角色战力
        roleInfo.setPartyID("0");        //帮派 ID
        roleInfo.setPartyName("");    //帮派名字
        roleInfo.setPartyRoleId("0");   //帮派角色 ID
        roleInfo.setPartyRoleName("");//帮派角色名字
        roleInfo.setPartyMasterID("0");//帮主 ID
        roleInfo.setPartyMasterName("");//帮主名字
        roleInfo.setFriendList("0");  
        return roleInfo;
	} catch (JSONException e) 
	{
		e.printStackTrace();
	}
	return null;
}

public void createNewRole()
 {
	RhPlatform.getInstance().createNewRole(_signalAct, gameRoleInfo());
 }
  
public void roleLevelUp()
  {
	  RhPlatform.getInstance().roleLevelUp(_signalAct, gameRoleInfo());
  }

public void payReal()
{
        try 
        {
            // Payment JSON comes from GetPayExternStr2. Unlike gameRoleInfo, serverId is read here
            // as a string and roleLevel as an int, and the product ID is read from the key
            // "porductId".
            JSONObject _jo = new JSONObject(JavaForSdkInfo.GetPayExternStr2());
            int amount = _jo.getInt("amount"); 
            String orderId =_jo.getString("orderId");
            String playerName = _jo.getString("playerName");//玩家游戏角色昵称
            String playerId = _jo.getString("playerId");//玩家游戏角色ID
            String serverName = _jo.getString("serverName");//玩家所在区服名称
            String serverId =_jo.getString("serverId");//玩家所在区服id   
            String vipLevel =_jo.getString("vipLevel");//玩家VIP等级
            int roleLevel =_jo.getInt("roleLevel");//玩家等级
            String productName =_jo.getString("productName");//商品
            String des =_jo.getString("msg");
            String extra =_jo.getString("extra");//自有信息
            String productId =_jo.getString("porductId");//商品ID
            int coin =_jo.getInt("diamond");//游戏币数
          
            PayParams params = new PayParams();
            params.setAmount(amount);
            // Count is 1 and price equals amount, so with amount 6 the order is one item at 6, and
            // price times count matches amount.
            params.setCount(1);// 购买的道具数量就写1吧
            params.setPrice(amount);// 道具单价
            params.setCoinNum(coin);// 这里传游戏币数  如果没有，写0
            params.setProductId(productId);// 道具ID
            params.setProductName(productName);// 道具名字
            params.setProductDesc(des);// 道具描述
            params.setRoleId(playerId);// 角色ID
            params.setRoleLevel(roleLevel);// 角色等级
            params.setRoleName(playerName);// 角色昵称
            params.setServerId(serverId);// 区服ID
            params.setServerName(serverName);// 区服名字
            params.setVip(vipLevel);// VIP等级 （如果没有，随意写） 
            params.setCpOrderId(orderId);// 游戏订单号
            params.setExtension(extra);// 扩展信息
            
          // Reached only when every key parsed; on a JSONException the exception is printed and no
          // payment starts.
          RhPlatform.getInstance().pay(_signalAct, params);
          
        } catch (JSONException e) 
        {
      
            e.printStackTrace();
        }
      
    
}

/**
 * Created with no looper argument when the singleton is constructed, so it handles messages on the
 * looper of the thread that first called getInstance.
 */
public Handler m_Handler=new Handler() 
{
    public void handleMessage(Message msg) 
    {
        switch (msg.what) 
        {
            // Posted by onLoginResult after a code-4 login.
            case 1: 
            	JavaForSdkInfo.registerCallInfo("YueeYouLogin",1,"login success");
            	JavaForSdkInfo.registerCallBack("YueeYouLogin",true,true);
                break;
            // Posted by pay(), so payReal runs on this handler's thread.
            case 2:
            	payReal();
            break;
            default:
                break;
        }
        
    }
};

public void pay()
{
	// Defers the payment to m_Handler instead of calling payReal directly.
	m_Handler.sendEmptyMessage(2);
}

public void exit()
{
    // The outcome arrives later through onSdkExit.
    RhPlatform.getInstance().exit(_signalAct);
}

}// end class
