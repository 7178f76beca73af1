/*
 * Dialog button handler that closes the clicked alert with its animation and takes no further
 * action on the level page it holds.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSeviye;

public class AlertCloseListener implements SweetAlertDialog.OnSweetClickListener {

	public final SyfSeviye levelPage;

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismissWithAnimation();
	}

	public AlertCloseListener(SyfSeviye levelPage) {
		this.levelPage = levelPage;
	}
}
