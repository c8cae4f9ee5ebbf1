/*
 * A horizontal chat input bar that inflates the press_to_talk layout, which holds an edit field,
 * an emoji button and a send button, and passes their clicks to separate helper listener objects
 * built with this view. Those helpers and two runnables reach the private edit text, handler, send
 * runnable and ChatInputListener through the static access methods. Both runnables are posted on
 * the same Handler, and cancelPendingCallbacks drops them together. The tool and emoji popups
 * exist only after setActivity has run. Callers register a ChatInputListener to receive the tool,
 * emoji and send events.
 */
package com.jalsaria.yc.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalsaria.yc.chat.util.DImenUtil;
import com.jalsaria.yc.qmtes.R;

import unnamed.EmojiClickListener;
import unnamed.SendClickListener;
import unnamed.TalkRunnable;
import unnamed.SendRunnable;

public class ChatInputLayout extends LinearLayout{
	public interface ChatInputListener {
		void onToolBtnClicked();

		void onEmojiBtnClicked();

		void onSendMessage(String message);

		void onSendVoiceMessage(String path, long duration);
	}

	private Context context;
	private EditText editText;
	private Button sendButton;
	private ImageButton emojiButton;

	private PopupWindow toolPopup;
	private PopupWindow emojiPopup;
	private View toolView;
	private View emojiView;
	private RelativeLayout rootLayout;

	private ChatInputListener chatInputListener;

	/**
	 * Handler() with no Looper argument binds to the Looper of the thread that constructs this
	 * view, so posted runnables run on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Both runnables are posted on this handler by the helper classes; cancelPendingCallbacks removes
	 * them together.
	 */
	private Runnable talkRunnable = new TalkRunnable(this);
	private Runnable sendRunnable = new SendRunnable(this);

	public static void noOp() {
	}

	// accessors used by the listener and runnable helpers
	public static void cancelPendingCallbacks(ChatInputLayout layout) {
		// Removing both means neither a pending talk step nor a pending send step can still fire.
		// removeCallbacks does nothing for a runnable that is not queued.
		layout.handler.removeCallbacks(layout.talkRunnable);
		layout.handler.removeCallbacks(layout.sendRunnable);
	}

	public static Runnable accessSendRunnable(ChatInputLayout layout) {
		return layout.sendRunnable;
	}

	public static Handler accessHandler(ChatInputLayout layout) {
		return layout.handler;
	}

	public static ChatInputListener accessChatInputListener(ChatInputLayout layout) {
		return layout.chatInputListener;
	}

	public static EditText accessEditText(ChatInputLayout layout) {
		return layout.editText;
	}

	public ChatInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Converts 5dp to pixels; the right padding is half of that.
		int margin = DImenUtil.dip2px(getContext(), 5f);
		setPadding(margin, margin, margin/2, margin);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
        
        // With a null parent, the inflated root's own XML layout params are not applied, so
        // addView gives it this LinearLayout's default params.
        rootLayout = (RelativeLayout)LayoutInflater.from(getContext()).inflate(R.layout.press_to_talk, null);
        editText = (EditText)rootLayout.findViewById(R.id.id_edit);

        emojiButton = (ImageButton)rootLayout.findViewById(R.id.btn_emoji);
        sendButton = (Button)rootLayout.findViewById(R.id.btn_send);

        addView(rootLayout);
        
        emojiButton.setOnClickListener(new EmojiClickListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));
	}

	public ChatInputLayout(Context context){
		this(context, null);
		this.context = context;
	}

	public EditText getEdit() {
		return editText;
	}

	/**
	 * Builds both popups as fixed 200dp squares for the given activity, using whatever emojiView
	 * and toolView hold at that moment. Until this runs, toolPopup and emojiPopup stay null.
	 */
	public void setActivity(Activity activity) {
		emojiPopup = new PopupWindow(activity);
		emojiPopup.setContentView(emojiView);
		emojiPopup.setWidth(DImenUtil.dip2px(activity, 200f));
		emojiPopup.setHeight(DImenUtil.dip2px(activity, 200f));

		toolPopup = new PopupWindow(activity);
		toolPopup.setContentView(toolView);
		toolPopup.setWidth(DImenUtil.dip2px(activity, 200f));
		toolPopup.setHeight(DImenUtil.dip2px(activity, 200f));
	}

	/**
	 * The listener stored here is what the helpers read through accessChatInputListener.
	 */
	public void setChatInputListener(ChatInputListener chatInputListener) {
		this.chatInputListener = chatInputListener;
	}

	public void setInputTextSize(int unit, float size) {
		editText.setTextSize(unit, size);
	}

	public void setSendBtnStyle(String text, int resId) {
		sendButton.setText(text);
		sendButton.setBackgroundResource(resId);
	}

	public void requestInputFocus() {
		editText.requestFocus();
	}

	public void clearInput() {
		editText.setText("");
	}
}
