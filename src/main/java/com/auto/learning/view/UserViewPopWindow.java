/*
 * Each constructor turns its arguments into parallel arrays of labels and actions and hands them
 * to show, which builds a vertical list of text rows in a focusable PopupWindow and displays it at
 * once. Most actions are built by send, which posts a Message with fixed what, arg1, arg2 and obj
 * to the given Handler, so the receiving screen decides what to do. A few actions call a listener
 * or HttpRequestHelper directly instead. A tap first dismisses the window, then runs the action.
 * popupWindow holds only the window of the last show, which dismiss closes.
 */
package com.auto.learning.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.ImageCommentBean;
import com.auto.learning.net.model.HistoryBookSetsModel;
import com.auto.learning.net.HttpRequestHelper;

import java.util.ArrayList;

/**
 * The small choice windows of the older screens. Each choice is sent to the screen's handler
 * with the code the screen's handler reads, or calls the given listener.
 */
public class UserViewPopWindow {
	/** Codes the handlers read: sort (arg1 0 turns the order, 3 by update), only-unread, split. */
	private static final int SORT = 3;
	private static final int ONLY_UNREAD = 102;
	private static final int SPLIT_CLICK = 88;
	/** Codes of the comment screen: delete, share, report, reply. */
	private static final int DELETE_COMMENT = 9;
	private static final int COMMENT_SHARE = 12;
	private static final int COMMENT_REPORT = 13;
	private static final int REPLY_COMMENT = 20;

	/** The two ways to buy a book. */
	public interface OnUserBuyClick {
		void buyOnlyBook();

		void buyVIP();
	}

	/**
	 * Set by show, which every constructor calls.
	 */
	private PopupWindow popupWindow;
	private final Context context;

	/** Message types (type 1): system messages (what 1) or reminders (what 2). */
	public UserViewPopWindow(Context context, View anchor, final Handler handler, int type) {
		this.context = context;
		// The first row sends what 1 and the second what 2, both with zero args and no obj.
		show(anchor, new String[] { context.getString(R.string.text_system_message), context.getString(R.string.text_remind) },
				new Runnable[] { send(handler, 1, 0, 0, null), send(handler, 2, 0, 0, null) });
	}

	/** Sort of a collect list: by order (arg1 0) or by update (arg1 3); listType is sent as arg2. */
	public UserViewPopWindow(Context context, View anchor, Handler handler, int type, int listType) {
		this.context = context;
		show(anchor, new String[] { context.getString(R.string.text_sort_order), context.getString(R.string.text_sort_update) },
				new Runnable[] { send(handler, SORT, 0, listType, null), send(handler, SORT, 3, listType, null) });
	}

	/** Sort or only-unread of a book list; unread is the value to set. */
	public UserViewPopWindow(Context context, View anchor, Handler handler, boolean unread) {
		this.context = context;
		show(anchor, new String[] { context.getString(R.string.text_sort_order), context.getString(R.string.text_only_unread) },
				new Runnable[] { send(handler, SORT, 0, 0, null), send(handler, ONLY_UNREAD, 0, 0, unread) });
	}

	/** Choice of a split: the chosen key goes as arg1. */
	public UserViewPopWindow(Context context, View anchor, ArrayList<HistoryBookSetsModel> splits, int key, Handler handler) {
		this.context = context;
		String[] labels = new String[splits.size()];
		Runnable[] actions = new Runnable[splits.size()];
		for (int i = 0; i < splits.size(); i++) {
			// The row whose key equals key gets a mark prefix, for example the second of keys 1,
			// 2, 3 when key is 2; each row sends its own key as arg1.
			labels[i] = (splits.get(i).getKey() == key ? "\u2713 " : "") + splits.get(i).getValue();
			actions[i] = send(handler, SPLIT_CLICK, splits.get(i).getKey(), 0, null);
		}
		show(anchor, labels, actions);
	}

	/** What to do with a comment: reply, share, report, or delete one's own. */
	public UserViewPopWindow(Context context, View anchor, Handler handler, ImageCommentBean bean) {
		this.context = context;
		ArrayList<String> labels = new ArrayList<>();
		ArrayList<Runnable> actions = new ArrayList<>();
		labels.add(context.getString(R.string.text_reply));
		// Reply and share carry the whole bean as obj, while report sends only the comment id as
		// arg1.
		actions.add(send(handler, REPLY_COMMENT, 0, 0, bean));
		labels.add(context.getString(R.string.text_share));
		actions.add(send(handler, COMMENT_SHARE, 0, 0, bean));
		labels.add(context.getString(R.string.text_report));
		actions.add(send(handler, COMMENT_REPORT, bean.getId(), 0, null));
		// Delete is offered only when getIsSelf is 1, and sends the book id as arg1 and the
		// comment id as arg2.
		if (bean.getIsSelf() == 1) {
			labels.add(context.getString(R.string.text_delete));
			actions.add(send(handler, DELETE_COMMENT, bean.getBookId(), bean.getId(), null));
		}
		show(anchor, labels.toArray(new String[0]), actions.toArray(new Runnable[0]));
	}

	/** More about a book: collect it. */
	public UserViewPopWindow(Context context, BookBean bookBean, Handler handler) {
		this(context, bookBean, handler, 0);
	}

	public UserViewPopWindow(Context context, final BookBean bookBean, Handler handler, int pageType) {
		this.context = context;
		final Context ctx = context;
		// With no anchor the window shows full width at the bottom of the Activity; the book-name
		// row has a null action, so it is a caption that neither reacts nor closes the window.
		show(null, new String[] { "" + bookBean.getBookName(), context.getString(R.string.text_collect) },
				new Runnable[] { null, new Runnable() {
					@Override
					public void run() {
						// Collecting goes straight to HttpRequestHelper; no handler message is
						// sent.
						HttpRequestHelper.AddCollect(ctx, bookBean.getBookId());
					}
				} });
	}

	/** The play screen's more-options window. */
	public UserViewPopWindow(Context context, BookBean bookBean, boolean fromPlay, Handler handler, int mode) {
		// The same window as the book constructor, with mode passed on as its pageType.
		this(context, bookBean, handler, mode);
	}

	/** Buying a book (at its price) or VIP. */
	public UserViewPopWindow(Context context, String bookPrice, final OnUserBuyClick onUserBuyClick, int page) {
		this.context = context;
		// The price follows the buy label after one space.
		show(null, new String[] { context.getString(R.string.text_buy_book) + " " + bookPrice,
				context.getString(R.string.text_buy_vip) }, new Runnable[] { new Runnable() {
					@Override
					public void run() {
						onUserBuyClick.buyOnlyBook();
					}
				}, new Runnable() {
					@Override
					public void run() {
						onUserBuyClick.buyVIP();
					}
				} });
	}

	private Runnable send(final Handler handler, final int what, final int arg1, final int arg2, final Object obj) {
		return new Runnable() {
			@Override
			public void run() {
				// obtainMessage takes a Message aimed at this handler, and sendToTarget queues it,
				// so the screen runs the choice later on the handler's thread, not inside the
				// click.
				handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
			}
		};
	}

	/** Shows the choices below the anchor, or at the bottom of the screen without one. */
	private void show(View anchor, String[] labels, final Runnable[] actions) {
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.WHITE);
		// 12 dp, for example 36 px at density 3; rows get twice that on the left and right.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < labels.length; i++) {
			TextView item = new TextView(context);
			item.setText(labels[i]);
			item.setTextColor(Color.BLACK);
			item.setPadding(pad * 2, pad, pad * 2, pad);
			final Runnable action = actions[i];
			// A null action leaves the row unclickable, as a caption.
			if (action != null) {
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						action.run();
					}
				});
			}
			list.addView(item);
		}
		// Without an anchor the list spans the full width, and with one it wraps its content; the
		// last argument makes the window focusable.
		popupWindow = new PopupWindow(list, anchor == null ? ViewGroup.LayoutParams.MATCH_PARENT
				: ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A non-null background lets the window close on touches outside it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		if (anchor != null) {
			popupWindow.showAsDropDown(anchor);
		} else if (context instanceof android.app.Activity) {
			popupWindow.showAtLocation(((android.app.Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	public void dismiss() {
		// Does nothing when there is no window or it is already closed, so the row's own dismiss
		// and a later outer call can both run.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
