/*
 * A dialog with remove, take-photo and cancel buttons that reports the user's pick to a
 * StatusCallback as an int code. The constructor inflates and sets the content at once. show()
 * sizes the window after it appears: half the screen width in landscape, 70% in portrait. Tapping
 * any of the three buttons or the body dismisses the dialog, then notifies the listener if one is
 * set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ralsato.commonlibrary.system.ScreenUtils;
import com.ralsato.commonlibrary.utils.ApplicationUtils;
import com.ralsato.smartbook.R;

/**
 *@功能描述 选项dialog
 */
public class ChoiceDialog extends Dialog implements View.OnClickListener {

	/**
	 * May stay null; taps then only dismiss the dialog.
	 */
	public StatusCallback listener;
	public Context context;
	
	public ChoiceDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		
		initContentView();
	}

	/**
	 * E.g. a 1920 px wide landscape screen gives 960. Any orientation other than landscape or
	 * portrait keeps the window's current width.
	 */
	public final void updateDialogWidth(){
		WindowManager.LayoutParams attrs;
		int widthpix;

		Window window = getWindow();
		attrs = window.getAttributes();
		if(ApplicationUtils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			widthpix = ScreenUtils.getScreenWidth(context);
			attrs.width = (int) (widthpix * 0.5);
		}else if(ApplicationUtils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			widthpix = ScreenUtils.getScreenWidth(context);
			attrs.width = (int) (widthpix * 0.7);
		}
		window.setAttributes(attrs);
	}

	public final View createContentView(){
		View view = LayoutInflater.from(context).inflate(R.layout.book_personal_choice, null);
		Button remove = (Button) view.findViewById(R.id.button_remove);
		Button cancle = (Button) view.findViewById(R.id.button_cancle);
		Button takePhoto = (Button) view.findViewById(R.id.button_takephoto);
        RelativeLayout body = (RelativeLayout) view.findViewById(R.id.dialog_body);
		remove.setOnClickListener(this);
		cancle.setOnClickListener(this);
		takePhoto.setOnClickListener(this);
        body.setOnClickListener(this);
		return view;
	}
	
	public final void initContentView(){
		View contentView = createContentView();
		setContentView(contentView);
	}
	
	/**
	 * The width is recomputed on every show, so an orientation change takes effect the next time
	 * the dialog opens.
	 */
	@Override
	public void show(){
		super.show();
		updateDialogWidth();
	}
	
	@Override
	public void onClick(View v) {
		// 110004 is reported for cancel, for a tap on the dialog body and for any other view
		int choice = 110004;
		switch (v.getId()) {
		case R.id.button_cancle:
			this.dismiss();
			break;
		case R.id.button_remove:
			choice = 110005;
			this.dismiss();
			break;
		case R.id.button_takephoto:
			choice = 110003;
			this.dismiss();
			break;
        case R.id.dialog_body:
            this.dismiss();
            break;
		default:
			break;
		}
		// Called after dismiss, with the chosen code and a null second argument.
		if(listener != null)
			listener.onResult(choice, null);
	}

    public void setListener(StatusCallback listener) {
        this.listener = listener;
    }

}
