/*
 * Alert button handler that first dismisses the dialog with its animation, then asks the level
 * page's static helper to check for server data and load it.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSeviye;

public class DismissAndRunListener implements SweetAlertDialog.OnSweetClickListener {

	public final SyfSeviye levelPage;

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismissWithAnimation();
		SyfSeviye.checkAndLoadServerData(this.levelPage);
	}

	public DismissAndRunListener(SyfSeviye levelPage) {
		this.levelPage = levelPage;
	}
}
