/*
 * Wraps every layout an older screen sets in a vertical LinearLayout with the title bar on top, so
 * the title bar's views can be found by id after setContentView. Clicks on the left button shown
 * by getLeftButtonText come to onClick, which does nothing unless a screen overrides it.
 */
package com.fenrobex.user.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrobex.user.R;

/**
 * Base of the older screens: puts its title bar (a text button on each side, hidden until a
 * screen shows it, and the centred title) above the screen's layout, and closes the screen.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

	@Override
	public void setContentView(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// attachToRoot is true, so the bar becomes the root's first child.
		getLayoutInflater().inflate(R.layout.layout_old_titlebar, root, true);
		View content = getLayoutInflater().inflate(layoutResID, root, false);
		// Height 0 with weight 1 gives the content all the space the bar leaves.
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		super.setContentView(root);
	}

	/**
	 * The title bar's left button.
	 */
	protected Button getLeftButton() {
		return (Button) findViewById(R.id.btn_left);
	}

	/**
	 * Shows the left button with the text and answers its clicks in onClick.
	 */
	protected Button getLeftButtonText(String text) {
		Button left = getLeftButton();
		left.setText(text);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		return left;
	}

	/**
	 * The title bar's right button.
	 */
	protected Button getRightButton() {
		return (Button) findViewById(R.id.btn_right);
	}

	/**
	 * Overloads Activity.setTitle rather than replacing it, so a CharSequence or string resource
	 * id goes to the platform method, not to this title view.
	 */
	public void setTitle(String title) {
		TextView center = (TextView) findViewById(R.id.title_center_txt);
		// Does nothing when the layout has no title view.
		if (center != null) {
			center.setText(title);
		}
	}

	protected void finishThisActivity() {
		finish();
	}

	@Override
	public void onClick(View v) {
	}
}
