/*
 * Binds a list of chat messages to list rows. Each row holds an incoming half on the left and an
 * own half on the right, and getView picks one by comparing the sender id with the stored user id.
 * parseView first hides every content view of that half, then shows the one that matches the
 * message type: status, text with emoji, voice, image, location, ad, or a fallback prompt. Images
 * come from a local file or are downloaded and then cached to storage, with the view tag deciding
 * which load may still draw. All voice rows share one MediaPlayer and one LastVoice record, so
 * starting a clip stops the one before it.
 */
package com.jalsaria.yc.chat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsaria.yc.chat.api.ApiChat;
import com.jalsaria.yc.chat.data.ChatFriend;
import com.jalsaria.yc.chat.data.ChatMessage;
import com.jalsaria.yc.chat.imsdk.UserChatInfoPref;
import com.jalsaria.yc.chat.util.BitmapUtils;
import com.jalsaria.yc.chat.util.DImenUtil;
import com.jalsaria.yc.provider.ChatMessageProvider;
import com.jalsaria.yc.qmtes.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatAdapter extends BaseAdapter {

	/**
	 * Click callbacks for the host screen. They are called with no null check, so setListener must
	 * run before the user can tap a resend icon, image, location or ad.
	 */
	public interface ChatClickListener{
		void onItemClicked(ChatMessage msg, int position);
		void onResending(ChatMessage msg, View progressView, int position);
	}

	/**
	 * Holds the caller's list itself, not a copy, so rows always reflect its current contents.
	 */
	private List<ChatMessage> msgList = new ArrayList<ChatMessage>();
	Context context;
	ChatClickListener listener;

	public ChatAdapter(Context context) {
		this.context = context;
	}
	
	public void setListener(ChatClickListener listener){
		this.listener = listener;
	}

	public void setList(List<ChatMessage> msgList) {
		this.msgList = msgList;
	}

	private ChatFriend peer;

	public void setPeer(ChatFriend peer) {
		this.peer = peer;
	}

	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return msgList == null ? 0 : msgList.size();
	}

	public Object getItem(int position) {
		return msgList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every row keeps both halves inflated. getView shows one and hides the other on each bind.
	 */
	static class ViewHolder {
		View left, right;
		SubViewHolder leftViewHolder, rightViewHolder;
	}

	static class SubViewHolder {
		ImageView avatarView;
		View textView, voiceView, imgView, locationView, adView, statusView;
		ImageView warningView;
		View progressView;
	}

	LayoutInflater inflater;
	
	/**
	 * Fills one half's holder from that half's parent view. A null holder or view leaves it
	 * untouched.
	 */
	private void findViews(SubViewHolder viewHolder, View contentView){
		if (viewHolder == null || contentView == null)return;
		viewHolder.avatarView = (ImageView)contentView.findViewById(R.id.iv_userhead);
		viewHolder.statusView = contentView.findViewById(R.id.id_avos_status);
		viewHolder.textView = contentView.findViewById(R.id.id_avos_text);
		viewHolder.voiceView = contentView.findViewById(R.id.id_avos_voice);
		viewHolder.imgView = contentView.findViewById(R.id.id_avos_img);
		viewHolder.locationView = contentView.findViewById(R.id.id_avos_loc);
		viewHolder.adView = contentView.findViewById(R.id.id_avos_ad);
		viewHolder.warningView = (ImageView)contentView.findViewById(R.id.id_warning_fail);
		viewHolder.progressView = contentView.findViewById(R.id.id_progress_parent);		
	}
	
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		final ChatMessage msg = msgList.get(position);
		// Created lazily from the parent's context. The long-press popup reuses it, which works
		// because a row is always bound before it can be pressed.
		if(inflater == null){
			inflater = LayoutInflater.from(parent.getContext());
		}

		if (convertView == null) {			
			// Only a fresh row looks up its views. A recycled row reuses the holder stored in its
			// tag.
			convertView = inflater.inflate(R.layout.avos_msg, null);
						
			viewHolder = new ViewHolder();

			viewHolder.leftViewHolder = new SubViewHolder();
			viewHolder.rightViewHolder = new SubViewHolder();			
			
			viewHolder.left = convertView.findViewById(R.id.avos_parent_left);
			findViews(viewHolder.leftViewHolder, viewHolder.left);			

			viewHolder.right = convertView.findViewById(R.id.avos_parent_right);
			findViews(viewHolder.rightViewHolder, viewHolder.right);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (msg != null) {
			// Timestamps are in seconds. A message within 600 seconds of the one before it hides
			// its time. For example, previous 1000 and current 1500 differ by 500, which is no
			// more than 600, so the time is hidden.
			boolean showTimeStamp = true;
			if (position > 0) {
				ChatMessage previous = msgList.get(position - 1);
				if (Math.abs(msg.getTimestamp() - previous.getTimestamp()) <= 10 * 60) {
					showTimeStamp = false;
				}
			}
			// Any sender other than the stored user goes to the left half with the peer's avatar.
			// The user's own messages go right.
			if (!msg.getFromId().equals(UserChatInfoPref.getUserChatPeerId(context))) {
				viewHolder.left.setVisibility(View.VISIBLE);
				viewHolder.right.setVisibility(View.GONE);
				if(peer != null && !TextUtils.isEmpty(peer.getFriendAvatar())) {
					Picasso.with(context).load(peer.getFriendAvatar()).into(viewHolder.leftViewHolder.avatarView);
				}
				parseView(viewHolder.leftViewHolder, viewHolder.left, msg, 
						showTimeStamp, position, false);
			} else {
				viewHolder.left.setVisibility(View.GONE);
				viewHolder.right.setVisibility(View.VISIBLE);
				// The user's own profile is read from preferences on every bind of an own message.
				ApiChat.SelfChatPeer me = UserChatInfoPref.loadUserChatPeer(context);
				if(me != null && !TextUtils.isEmpty(me.getFriendAvatar())) {
					Picasso.with(context).load(me.getFriendAvatar()).into(viewHolder.rightViewHolder.avatarView);
				}
				parseView(viewHolder.rightViewHolder, viewHolder.right, msg, 
						showTimeStamp, position, true);
			}
		}
		return convertView;
	}
	
	/**
	 * Writes the downloaded bitmap in the background to a folder on external storage, named by the
	 * URL's hashCode plus ".png". It then saves the returned path on the message and stores the
	 * message, so later binds take the local-file branch.
	 */
	final void saveBitmapToLocal(final Bitmap bmp, final String url, final ChatMessage msg) {
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String path = BitmapUtils.saveBitmapToLocate(bmp, 
						Environment.getExternalStorageDirectory().getPath() + "/baixingchat/", 
						params[0].hashCode() + ".png");
				msg.setLocalImagePath(path);
				new ChatMessageProvider(context).updateMessage(msg);
				return path;
			}

		}.execute(url);
	}
	
	/**
	 * A null bitmap leaves the current image, the loading placeholder, in place.
	 */
	final void setRealImage(final Bitmap bmp, final ImageView img){
		if (bmp != null) {
			img.setImageBitmap(bmp);
		}
	}
	
	/**
	 * Views are recycled, so every content view is hidden first and only the one for this
	 * message's type is shown again. Otherwise a row could keep content from a message bound
	 * earlier.
	 */
	private void parseView(SubViewHolder viewHolder, View parentView, final ChatMessage msg, 
			boolean showTimeStamp, final int position, final boolean isMine) {
		final View textView = viewHolder.textView;
		final View voiceView = viewHolder.voiceView;
		final View img = viewHolder.imgView;
		final View locView = viewHolder.locationView;
		final View adView = viewHolder.adView;
		final View statusView = viewHolder.statusView;
		final ImageView warningView = viewHolder.warningView;		
		
		// Looked up on every bind rather than cached in the holder, and it is always hidden here.
		TextView progressNumberView = (TextView)parentView.findViewById(R.id.tv_id_progress);
		final View progressView = viewHolder.progressView;
		
		textView.setVisibility(View.GONE);
		voiceView.setVisibility(View.GONE);
		img.setVisibility(View.GONE);
		locView.setVisibility(View.GONE);
		progressNumberView.setVisibility(View.GONE);
		adView.setVisibility(View.GONE);
		statusView.setVisibility(View.GONE);		
		viewHolder.avatarView.setVisibility(View.VISIBLE);
		
		// Status 1 or 3 shows neither the spinner nor the warning. Status 2 shows the warning
		// icon, which triggers a resend. Status 0 shows the spinner.
		if (1 == msg.getStatus() || 3 == msg.getStatus()) {
			warningView.setVisibility(View.GONE);
			progressView.setVisibility(View.GONE);		
		} else if (2 == msg.getStatus()) {
			warningView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			warningView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onResending(msg, v, position);
				}
			});	
		} else if (msg.getStatus() == 0) {
			warningView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);	
		}

		// Status lines are drawn as a centered notice, so the avatar is hidden.
		if ("status".equals(msg.getType())) {
			statusView.setVisibility(View.VISIBLE);
			viewHolder.avatarView.setVisibility(View.GONE);
			TextView statusTextView = (TextView) statusView.findViewById(R.id.id_avos_status_content);
			statusTextView.setText(msg.getStatusText());
		} else if ("text".equals(msg.getType())) {
			textView.setVisibility(View.VISIBLE);
			final TextView textContent = (TextView) textView.findViewById(R.id.tv_chatcontent);
			textContent.setTextColor(Color.BLACK);
			textContent.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);

			String text = msg.getText();
			SpannableString spannableString = new SpannableString(text);

			// Starts from index 0 so every bracketed emoji token in the text can be turned into an
			// image.
			textContent.setText(displayEmoji(context, spannableString, 0));
			
	        textContent.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// showAsDropDown anchors below the text. The y offset of minus the text height
					// minus the 50dp popup height moves the popup above the text instead.
					final View contentView = inflater.inflate(R.layout.avos_popup_text, null);
					final PopupWindow popParent = new PopupWindow(context);
					popParent.setContentView(contentView);
					popParent.setWidth(DImenUtil.dip2px(context, 100));
					popParent.setHeight(DImenUtil.dip2px(context, 50));
					popParent.setBackgroundDrawable(new BitmapDrawable());
					popParent.setTouchable(true);
					popParent.setFocusable(true);
					popParent.setOutsideTouchable(true);
					popParent.showAsDropDown(textContent, 20, -textContent.getHeight()-DImenUtil.dip2px(context, 50));
					TextView copyView = (TextView)contentView.findViewById(R.id.id_copy);					
					copyView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Tapping copy highlights the item, puts the displayed text on the
							// clipboard, closes the popup and shows a toast.
							v.setBackgroundColor(context.getResources().getColor(R.color.base_green));
							CharSequence copy = textContent.getText();
							ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);  
							cmb.setText(copy);  
							popParent.dismiss();
							Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
						}
					});
					// Returning false leaves the long press unconsumed, so other handling of it
					// still runs.
					return false;
				}
			});
		} else if ("voice".equals(msg.getType())) {
			voiceView.setVisibility(View.VISIBLE);

			final ImageView unReadView = (ImageView) voiceView.findViewById(R.id.id_voice_dot);
			TextView voiceNumber = (TextView) voiceView.findViewById(R.id.id_voice_duration);
			// Shows the duration value followed by two apostrophes.
			voiceNumber.setText(msg.getIntValueByKey("duration") + "''");

			// The unread dot shows only on incoming voice messages whose status is not 3. Our own
			// messages keep their sending status (0, 1 or 2).
			if (3 != msg.getStatus() && !isMine) {
				unReadView.setVisibility(View.VISIBLE);
			} else {
				unReadView.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(msg.getLocalVoicePath())) {
			}
			
			View content = voiceView.findViewById(R.id.id_voice);
			
			content.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The first play of an incoming message marks it as listened (status 3) and
					// stores it, so the dot stays hidden after a reload.
					if (3 != msg.getStatus() && !isMine) {
						unReadView.setVisibility(View.GONE);
						msg.setStatus(3);
						new ChatMessageProvider(context).updateMessage(msg);
					}

					// A fresh animation drawable is taken from resources for each tap, chosen by
					// side so own and incoming clips animate differently.
					AnimationDrawable animationDrawable = null;

					if (isMine) {
						animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.avos_voice_my);
					} else {
						animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.avos_voice_others);
					}

					final ImageView voiceImg = (ImageView) voiceView.findViewById(R.id.id_voice);
					voiceImg.setImageDrawable(animationDrawable);
					final AnimationDrawable animation = animationDrawable;

					// When playback ends, the running animation stops and the icon goes back to
					// its static frame.
					MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							if (animation != null && animation.isRunning()) {
								animation.stop();
								resetAni(isMine, voiceImg);
							}
						}
					};
					String local = msg.getLocalVoicePath();
					// The local file is tried first. playMusic returns false only when setting
					// the source or preparing throws, and only then is the remote URL used. When
					// that fails too, the animation stops and the user is told.
					if (!playMusic(position, animation, local, listener)) {
						String url = msg.getRemoteVoicePath();
						if (!playMusic(position, animation, url, listener)) {
							// Passing null stops the animation that playMusic had already started
							// before the failure.
							listener.onCompletion(null);
							Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
						}
					}

					// Saved only after playMusic. While playMusic runs, lastVoice still describes
					// the clip played before this one, which it uses to reset that clip's icon and
					// to detect a second tap on the same row.
					lastVoice = new LastVoice(position, voiceImg, isMine);
				}
			});
		} else if ("image".equals(msg.getType())) {
			img.setVisibility(View.VISIBLE);

			final ImageView imgContent = (ImageView) img.findViewById(R.id.iv_chatcontent);

			// The longer side gets the base size and the other side is scaled by the ratio. For
			// example, 800x400 gives ratio 2, so width = base and height = base/2. 300x600 gives
			// ratio 0.5, so width = base*0.5 and height = base. With a height of 0 the ratio is
			// infinite and the drawn height becomes 0.
			double ratio = ((double) msg.getWidth()) / ((double) msg.getHeight());
			int height = DImenUtil.px2dip(context, 600.0F);
			int width = (int) (ratio > 1 ? height : height*ratio);
			height = (int) (ratio > 1 ? height/ratio : height);
			
			imgContent.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

			// A placeholder is shown until the real bitmap arrives.
			imgContent.setImageResource(R.drawable.icon_vad_loading);
			
			// The overlay is sized to match the picture exactly.
			final ImageView layer = (ImageView)img.findViewById(R.id.id_layer);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layer.getLayoutParams();
			params.width = width;
			params.height = height;
			layer.setLayoutParams(params);
			layer.setVisibility(View.VISIBLE);
			
			// A cached local file is preferred over the URL. Once a download succeeds, the message
			// gets a local path and later binds use this branch. The view's tag holds the load
			// of the message bound last: a row recycled before a load ends does not take its
			// picture, and the tag keeps the target, which the loader holds only weakly.
			if (!TextUtils.isEmpty(msg.getLocalImagePath())) {
				imgContent.setTag(new AsyncTask<String, Integer, Bitmap>() {

					@Override
					protected Bitmap doInBackground(String... params) {
						return BitmapUtils.getBitmap(params[0]);
					}
					
					protected void onPostExecute(Bitmap result) {
						if (imgContent.getTag() == this) {
							imgContent.setImageBitmap(result);
						}
					};

				}.execute(msg.getLocalImagePath()));
			} else {
				final String url = msg.getUrl();
				if (!TextUtils.isEmpty(url)) {
					// Picasso calls back on the main thread. The bitmap is saved to disk even when
					// the row was recycled, but only drawn if this target is still the view's tag.
					Target target = new Target(){

						@Override
						public void onBitmapLoaded(Bitmap bitmap, LoadedFrom from) {
							saveBitmapToLocal(bitmap, url, msg);
							if (imgContent.getTag() == this) {
								setRealImage(bitmap, imgContent);
							}
						}

						@Override
						public void onBitmapFailed(Drawable errorDrawable) {
							ImageView imgContent = (ImageView) img.findViewById(R.id.iv_chatcontent);
							if (imgContent.getTag() == this) {
								imgContent.setImageResource(R.drawable.image_download_fail);
							}
						}

						@Override
						public void onPrepareLoad(Drawable placeHolderDrawable) {}
						
					};
					imgContent.setTag(target);
					Picasso.with(context).load(url).into(target);
				}
			}
						
			// Tapping the picture is forwarded to the listener with the message and its position.
			imgContent.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onItemClicked(msg, position);
				}

			});
		} else if ("location".equals(msg.getType())) {
			locView.setVisibility(View.VISIBLE);

			TextView locContent = (TextView) locView.findViewById(R.id.tv_loc);
			locContent.setText(msg.getText());

			ImageView locLayer = (ImageView) locView.findViewById(R.id.id_location_layer);
			// Only the overlay on top of the location view reports clicks.
			locLayer.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onItemClicked(msg, position);
				}
			});
						
		} else if ("ad".equals(msg.getType())) {
			adView.setVisibility(View.VISIBLE);

			TextView titleView = (TextView) adView.findViewById(R.id.tv_ad);
			ImageView imageView = (ImageView) adView.findViewById(R.id.id_ad_img);
			TextView contentView = (TextView) adView.findViewById(R.id.avos_ad_content);
			TextView priceView = (TextView) adView.findViewById(R.id.avos_ad_price);
			
			// Each ad field is set only when present. Empty values leave the recycled view's
			// previous text.
			String title = msg.getStringValueByKey("title");
			if (!TextUtils.isEmpty(title)) {
				titleView.setText(title);
			}
			String content = msg.getStringValueByKey("content");
			if(!TextUtils.isEmpty(content)){
				contentView.setText(Html.fromHtml(content));	
			}
			String price = msg.getStringValueByKey("price");
			if(!TextUtils.isEmpty(price)){
				priceView.setText(price);	
			}

			List<String> urls = msg.getListValueByKey("url");
			// Only the first URL of the list is shown.
			if (urls != null && !urls.isEmpty() && !TextUtils.isEmpty(urls.get(0))) {
				Picasso.with(context).load(urls.get(0)).into(imageView);
			}

			adView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onItemClicked(msg, position);
				}
			});
		} else {
			// Any type not handled above shows a fixed prompt in underlined blue text in place of
			// content.
			textView.setVisibility(View.VISIBLE);
			final TextView textContent = (TextView) textView.findViewById(R.id.tv_chatcontent);
			textContent.setTextColor(Color.parseColor("#1c26f2"));
			textContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			textContent.setText("（提示：该消息内容因客户端版本较低无法显示，点击这里升级）");
			textContent.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		}

		TextView timestampView = (TextView) parentView.findViewById(R.id.tv_sendtime);
		// A timestamp of 0 counts as unknown and is never shown.
		if (msg.getTimestamp() == 0 || !showTimeStamp) {
			timestampView.setVisibility(View.GONE);
		} else {
			// Converts seconds to milliseconds, which timeTillNow expects.
			long msgTime = msg.getTimestamp() * 1000;
			timestampView.setText(timeTillNow(msgTime, context));
			timestampView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Records the clip played last: its row position, its icon view and which side it was on. The
	 * default position of -1 matches no row.
	 */
	class LastVoice{
		public int lastPlayPosition = -1;
		public ImageView lastVoiceImage;
		public boolean lastIsRightMy;
		
		public LastVoice(){
		}
		
		public LastVoice(int lastPlayPosition,  ImageView lastVoiceImage, boolean lastIsRightMy){
			this.lastPlayPosition = lastPlayPosition;
			this.lastVoiceImage = lastVoiceImage;
			this.lastIsRightMy = lastIsRightMy;
		}
	}

	/**
	 * Durations in seconds. A month is taken as 30 days and a year as 12 such months, which is 360
	 * days.
	 */
	public static final long FULL_MINITE = 60;
	public static final long FULL_HOUR = 3600;
	public static final long FULL_DAY = 3600 * 24;
	public static final long FULL_MONTH = 3600 * 24 * 30;
	public static final long FULL_YEAR = 3600 * 24 * 30 * 12;

	/**
	 * Takes a time in milliseconds and returns a label built from a count, a unit string and the
	 * "ago" string. For example, 7200 seconds ago gives 7200/3600 = 2 with the hour unit. Ten
	 * seconds or less, including times in the future, gives "just now". Ten of the 360-day years
	 * or more gives the unknown label.
	 */
	public static final String timeTillNow(long past, Context context) {
		Resources r = context.getResources();
		long now = System.currentTimeMillis();
		long period = (now - past) / 1000;
		String string = r.getString(R.string.common_time_ago);
		if (period <= 10) {
			return r.getString(R.string.common_time_justnow);
		} else if (period > 10 && period < FULL_MINITE) {
			return period + r.getString(R.string.common_time_second) + string;
		} else if (period >= FULL_MINITE && period < FULL_HOUR) {
			return period / FULL_MINITE
					+ r.getString(R.string.common_time_minute) + string;
		} else if (period >= FULL_HOUR && period < FULL_DAY) {
			return period / FULL_HOUR + r.getString(R.string.common_time_hour)
					+ string;
		} else if (period >= FULL_DAY && period < FULL_MONTH) {
			return period / FULL_DAY + r.getString(R.string.common_time_day)
					+ string;
		} else if (period >= FULL_MONTH && period < FULL_YEAR) {
			return period / FULL_MONTH + r.getString(R.string.common_time_month)
					+ string;
		} else if (period >= FULL_YEAR && period < FULL_YEAR * 10) {
			return period / FULL_YEAR + r.getString(R.string.common_time_one_year_ago)
					+ string;
		} else {
			return r.getString(R.string.common_time_unknow);
		}
	}

	/**
	 * Finds bracketed tokens that contain no ']'. Each token found in Emoji.expressions is covered
	 * by an ImageSpan of that resource, and tokens not found stay as plain text.
	 */
	private SpannableString displayEmoji(Context context,
			SpannableString spannableString, int start) {
		String regexFromat = "\\[[^\\]]+\\]";
		Pattern pattern = Pattern.compile(regexFromat);
		Matcher matcher = pattern.matcher(spannableString);

		while (matcher.find()) {
			String text = matcher.group();
			// Each recursion builds a new matcher that scans from the start again, so matches
			// before the given index are skipped.
			if (matcher.start() >= start) {
				if (!TextUtils.isEmpty(text) && Emoji.expressions.get(text) != null) {
					int resid = Emoji.expressions.get(text);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.outHeight = 20;
					opts.outWidth = 20;
					Bitmap bitmap = BitmapFactory.decodeResource(context
							.getResources(), resid, opts);
					ImageSpan span = new ImageSpan(context, bitmap);

					// The token's end index, which is where the next search starts.
					int startIndex = matcher.start() + text.length();

					spannableString.setSpan(span, matcher.start(),
							startIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					// After a span is placed, the method recurses from the token's end and returns
					// that result, so recursion depth grows by one for each emoji. A token that
					// ends the string needs no further search.
					if (startIndex < spannableString.length()) {
						return displayEmoji(context, spannableString,
								startIndex);
					}
				}
			}
		}
		return spannableString;
	}
	
	/**
	 * One player and one last-clip record shared by every voice row in the list.
	 */
	LastVoice lastVoice = new LastVoice();
	private MediaPlayer mMediaPlayer = new MediaPlayer();
	
	/**
	 * Returns true when playback was started or when a tap on the clip already playing stopped it.
	 * Returns false only when setting the source or preparing throws, for example on a bad path,
	 * so the caller can try the remote URL next.
	 */
	final boolean playMusic(final int lastPlayPosition, final AnimationDrawable animationDrawable, 
			String path, final MediaPlayer.OnCompletionListener listener){
		try {
			// Whatever clip is playing is stopped first, and its icon is reset using the previous
			// LastVoice. If the tap was on that same row, the tap only stops playback.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
				resetAni(lastVoice.lastIsRightMy, lastVoice.lastVoiceImage);
				listener.onCompletion(mMediaPlayer);
				if(lastPlayPosition == lastVoice.lastPlayPosition){
					return true;
				}
			}
			
			// The animation starts before the source is set, so on failure the caller has to stop
			// it.
			if(animationDrawable != null && !animationDrawable.isRunning()){
				animationDrawable.start();
			}
			
			// Returns the shared player to its idle state so a new source can be set.
			mMediaPlayer.reset();// 重置音频文件，调用该方法可以使MediaPlayer回到初始状态
			mMediaPlayer.setDataSource(path);// 设置音频文件的路径
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			// prepareAsync() buffers off the UI thread, also for remote URLs; playback starts
			// once prepared. A later failure to prepare or play ends in the completion listener,
			// which is attached before playback starts.
			mMediaPlayer.prepareAsync();// 让MediaPlayer进入到准备状态，
									// 底层会缓冲数据
			mMediaPlayer.setOnCompletionListener(listener);
			lastVoice.lastPlayPosition = lastPlayPosition;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns true only if playback was running. The player is released in either case.
	 */
	public boolean stopMusic() {
		boolean stop = false;
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
			stop = true;
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();// 重置音频文件，调用该方法可以使MediaPlayer回到初始状态
			mMediaPlayer.release();// 释放底层资源
		}
		return stop;
	}
	
	/**
	 * Puts back the static voice icon that matches the clip's side, replacing the animation
	 * frames.
	 */
	final void resetAni(boolean isRightMy, ImageView voiceImage){
		if(isRightMy){
			voiceImage.setImageResource(R.drawable.voice_my_0032);
		}else{
			voiceImage.setImageResource(R.drawable.voice_others_0032);
		}
	}
	
}
