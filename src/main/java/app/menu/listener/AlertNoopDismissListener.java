/*
 * Dismisses the clicked SweetAlert dialog with its animation and does nothing else.
 */
package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class AlertNoopDismissListener implements SweetAlertDialog.OnSweetClickListener {
	
	public AlertNoopDismissListener(QuestionLoadListener questionLoadListener) {
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismissWithAnimation();
	}
}
