package app.menu.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrirex.oyun.kimbusporcu.R;

/**
 * Turns the clicked alert, in place, into a warning that no questions are available on the server,
 * with a close button. Setting the confirm listener to null means this handler is not run again on
 * the next press.
 */
public class ErrorAlertUpdater implements SweetAlertDialog.OnSweetClickListener {
	
	public final QuestionLoadListener errorHandler;

	public ErrorAlertUpdater(QuestionLoadListener errorHandler) {
		this.errorHandler = errorHandler;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.setTitleText(this.errorHandler.level.getString(R.string.msjBilgi))
						.setContentText(this.errorHandler.level.getString(R.string.msjSunucuSoruYok))
						.setConfirmText(this.errorHandler.level.getString(R.string.btnKapat))
						.setConfirmClickListener(null)
						.changeAlertType(SweetAlertDialog.WARNING_TYPE);
	}
}
