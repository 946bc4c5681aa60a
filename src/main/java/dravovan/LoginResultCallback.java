/*
 * A login result callback that prints the result text and logs one marker line for codes 1, 2 and
 * 22. Any other code is ignored.
 */
package dravovan;

import cn.cmgame.billing.api.GameInterface;

import com.og.unite.charge.third.YdbaseThird;

public class LoginResultCallback implements GameInterface.ILoginCallback {
	public LoginResultCallback(YdbaseThird third) {
		this.third = third;
	}

	@Override
	public void onResult(int resultCode, String s, Object obj) {
		// The text s is printed to standard output for every code, before the switch runs.
		System.out.println("Login.Result=" + s);
		switch (resultCode) {
		case 1:
			PayUtils.writeLog("yinshi success*******************************************************************************");
			break;
		case 2:
			PayUtils.writeLog("xianshi success*******************************************************************************");
			break;
		case 22:
			PayUtils.writeLog("xianshi fail*******************************************************************************");
			break;
		}
	}
	
	final YdbaseThird third;
}
