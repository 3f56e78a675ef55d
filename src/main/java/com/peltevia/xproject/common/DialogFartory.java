/*
 * Builds modal confirm dialogs and reports button presses back to the caller through an Android
 * Handler. Most methods parse a JSON array of button labels, falling back to a built-in list. They
 * show the content in a black 18sp TextView inside a CommonViewDialog and wire a DialogListener
 * whose ok handler posts the caller's message. The variants differ in what they put into arg1,
 * arg2 and obj. myDialog instead inflates a layout with commit and cancel buttons that send
 * successMsg or failMsg. None of the dialogs close on an outside touch, and each button sends its
 * message before dismissing.
 */
package com.peltevia.xproject.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.DownLoadMusicBean;

import java.util.ArrayList;

import org.json.JSONArray;

public class DialogFartory {

  /**
   * Shows a single-button dialog. Only the ok callback posts sendMsg as an empty message; the
   * other and cancel callbacks just dismiss.
   */
  public static void showDialogSingle(Context mContext, String content, final Handler handler, final int sendMsg) {
    JSONArray jobjects;
    try {
      jobjects = new JSONArray(
          "['确定']");
    } catch (Exception e) {
      try {
        jobjects = new JSONArray(
            "['确定']");
      } catch (Exception e2) {
        e2.printStackTrace();
        return;
      }
    }
    // Any exception while building or showing the dialog is printed, and then the dialog does not
    // appear and the handler receives nothing.
    try {
      final CommonViewDialog mYdialog = new CommonViewDialog(
          mContext);
      TextView mMessage = new TextView(mContext);
      mMessage.setTextColor(Color.BLACK);
      mMessage.setText(content);
      mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
      mYdialog.setMainView(mMessage);
      // The labels are copied in JSON array order and passed to setBtns along with the listener.
      String[] btns = new String[jobjects.length()];
      for (int i = 0; i < jobjects.length(); i++) {
        btns[i] = jobjects.getString(i);
      }
      mYdialog.setBtns(new DialogListener() {
        @Override
        public void cancelButtonClick(Dialog dialog) {
          dialog.dismiss();
        }

        @Override
        public void otherButtonClick(Dialog dialog) {
          dialog.dismiss();
        }

        @Override
        public void okButtonClick(Dialog dialog) {
          handler.sendEmptyMessage(sendMsg);
          dialog.dismiss();
        }
      }, btns);
      mYdialog.setCancelable(true);
      mYdialog.setCanceledOnTouchOutside(false);
      // cancleCallBack is given an empty done, so nothing reaches the handler through this
      // callback.
      mYdialog.cancleCallBack = new RequestCallback() {
        @Override
        public void done(int errorcode, Object resObject) {
        }
      };
      mYdialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Same dialog as the overload above, but no handler is involved: every button only dismisses.
   */
  public static void showDialogSingle(Context mContext, String content) {
    JSONArray jobjects;
    try {
      jobjects = new JSONArray(
          "['确定']");
    } catch (Exception e) {
      try {
        jobjects = new JSONArray(
            "['确定']");
      } catch (Exception e2) {
        e2.printStackTrace();
        return;
      }
    }
    try {
      final CommonViewDialog mYdialog = new CommonViewDialog(
          mContext);
      TextView mMessage = new TextView(mContext);
      mMessage.setTextColor(Color.BLACK);
      mMessage.setText(content);
      mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
      mYdialog.setMainView(mMessage);
      String[] btns = new String[jobjects.length()];
      for (int i = 0; i < jobjects.length(); i++) {
        btns[i] = jobjects.getString(i);
      }
      mYdialog.setBtns(new DialogListener() {
        @Override
        public void cancelButtonClick(Dialog dialog) {
          dialog.dismiss();
        }

        @Override
        public void otherButtonClick(Dialog dialog) {
          dialog.dismiss();
        }

        @Override
        public void okButtonClick(Dialog dialog) {
          dialog.dismiss();
        }
      }, btns);
      mYdialog.setCancelable(true);
      mYdialog.setCanceledOnTouchOutside(false);
      mYdialog.cancleCallBack = new RequestCallback() {
        @Override
        public void done(int errorcode, Object resObject) {
        }
      };
      mYdialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * btnTitle is a JSON array of labels, such as "['Yes','No']". The ok callback posts sendMsg. The
   * cancel callback posts the fixed what code 4097, so the caller's handler must recognise that
   * code as well.
   */
  public static void showDialogDouble(Context mContext, String btnTitle, String content, final Handler handler,
      final int sendMsg) {
    JSONArray jobjects;
    try {
      // A null, malformed or non-array btnTitle throws here, and the built-in two-label list is
      // used instead.
      jobjects = new JSONArray(btnTitle);
    } catch (Exception e) {
      try {
        jobjects = new JSONArray(
            "['确定','取消']");
      } catch (Exception e2) {
        e2.printStackTrace();
        return;
      }
    }
    try {
      final CommonViewDialog mYdialog = new CommonViewDialog(
          mContext);

      TextView mMessage = new TextView(mContext);
      mMessage.setTextColor(Color.BLACK);
      mMessage.setText(content);
      mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
      mYdialog.setMainView(mMessage);
      String[] btns = new String[jobjects.length()];
      for (int i = 0; i < jobjects.length(); i++) {
        btns[i] = jobjects.getString(i);
      }
      mYdialog.setBtns(new DialogListener() {
        @Override
        public void cancelButtonClick(Dialog dialog) {
          handler.sendEmptyMessage(4097);
          dialog.dismiss();

        }

        @Override
        public void otherButtonClick(Dialog dialog) {
          dialog.dismiss();
        }

        @Override
        public void okButtonClick(Dialog dialog) {
          handler.sendEmptyMessage(sendMsg);
          dialog.dismiss();
        }
      }, btns);
      mYdialog.setCancelable(true);
      mYdialog.setCanceledOnTouchOutside(false);
      mYdialog.cancleCallBack = new RequestCallback() {
        @Override
        public void done(int errorcode, Object resObject) {
        }
      };
      mYdialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unlike the overload above, cancel only dismisses. The ok callback carries index in arg1 so the
   * handler can tell which item the dialog was about.
   */
  public static void showDialogDouble(Context mContext, String btnTitle, String content, final Handler handler,
      final int sendMsg, final int index) {
    JSONArray jobjects;
    try {
      jobjects = new JSONArray(btnTitle);
    } catch (Exception e) {
      try {
        jobjects = new JSONArray(
            "['确定','取消']");
      } catch (Exception e2) {
        e2.printStackTrace();
        return;
      }
    }
    try {
      final CommonViewDialog mYdialog = new CommonViewDialog(
          mContext);
      TextView mMessage = new TextView(mContext);
      mMessage.setTextColor(Color.BLACK);
      mMessage.setText(content);
      mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
      mYdialog.setMainView(mMessage);
      String[] btns = new String[jobjects.length()];
      for (int i = 0; i < jobjects.length(); i++) {
        btns[i] = jobjects.getString(i);
      }
      mYdialog.setBtns(new DialogListener() {
        @Override
        public void cancelButtonClick(Dialog dialog) {
          dialog.dismiss();

        }

        @Override
        public void otherButtonClick(Dialog dialog) {
          dialog.dismiss();
        }

        @Override
        public void okButtonClick(Dialog dialog) {
          Message msg = handler.obtainMessage(sendMsg);
          msg.arg1 = index;
          handler.sendMessage(msg);
          dialog.dismiss();
        }
      }, btns);
      mYdialog.setCancelable(true);
      mYdialog.setCanceledOnTouchOutside(false);
      mYdialog.cancleCallBack = new RequestCallback() {
        @Override
        public void done(int errorcode, Object resObject) {
        }
      };
      mYdialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same as the index overload, but the ok message also sets arg2 to -100. obtainMessage leaves
   * arg2 at 0, so a handler can use this value to tell the two senders apart.
   */
  public static void showDialogDoublePlayOnline(Context mContext, String btnTitle, String content,
      final Handler handler,
      final int sendMsg, final int index) {
    JSONArray jobjects;
    try {
      jobjects = new JSONArray(btnTitle);
    } catch (Exception e) {
      try {
        jobjects = new JSONArray(
            "['确定','取消']");
      } catch (Exception e2) {
        e2.printStackTrace();
        return;
      }
    }
    try {
      final CommonViewDialog mYdialog = new CommonViewDialog(
          mContext);
      TextView mMessage = new TextView(mContext);
      mMessage.setTextColor(Color.BLACK);
      mMessage.setText(content);
      mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
      mYdialog.setMainView(mMessage);
      String[] btns = new String[jobjects.length()];
      for (int i = 0; i < jobjects.length(); i++) {
        btns[i] = jobjects.getString(i);
      }
      mYdialog.setBtns(new DialogListener() {
        @Override
        public void cancelButtonClick(Dialog dialog) {
          dialog.dismiss();

        }

        @Override
        public void otherButtonClick(Dialog dialog) {
          dialog.dismiss();
        }

        @Override
        public void okButtonClick(Dialog dialog) {
          Message msg = handler.obtainMessage(sendMsg);
          msg.arg1 = index;
          msg.arg2 = -100;
          handler.sendMessage(msg);
          dialog.dismiss();
        }
      }, btns);
      mYdialog.setCancelable(true);
      mYdialog.setCanceledOnTouchOutside(false);
      mYdialog.cancleCallBack = new RequestCallback() {
        @Override
        public void done(int errorcode, Object resObject) {
        }
      };
      mYdialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Also attaches arrayList as msg.obj. The reference itself is sent, so changes made to the list
   * before the handler runs are what the handler sees.
   */
  public static void showDialogDoublePlayOnlineInCollect(Context mContext, String btnTitle, String content,
      final Handler handler,
      final int sendMsg, final int index, final ArrayList<DownLoadMusicBean> arrayList) {
    JSONArray jobjects;
    try {
      jobjects = new JSONArray(btnTitle);
    } catch (Exception e) {
      try {
        jobjects = new JSONArray(
            "['确定','取消']");
      } catch (Exception e2) {
        e2.printStackTrace();
        return;
      }
    }
    try {
      final CommonViewDialog mYdialog = new CommonViewDialog(
          mContext);
      TextView mMessage = new TextView(mContext);
      mMessage.setTextColor(Color.BLACK);
      mMessage.setText(content);
      mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
      mYdialog.setMainView(mMessage);
      String[] btns = new String[jobjects.length()];
      for (int i = 0; i < jobjects.length(); i++) {
        btns[i] = jobjects.getString(i);
      }
      mYdialog.setBtns(new DialogListener() {
        @Override
        public void cancelButtonClick(Dialog dialog) {
          dialog.dismiss();

        }

        @Override
        public void otherButtonClick(Dialog dialog) {
          dialog.dismiss();
        }

        @Override
        public void okButtonClick(Dialog dialog) {
          Message msg = handler.obtainMessage(sendMsg);
          msg.arg1 = index;
          msg.arg2 = -100;
          msg.obj = arrayList;
          handler.sendMessage(msg);
          dialog.dismiss();
        }
      }, btns);
      mYdialog.setCancelable(true);
      mYdialog.setCanceledOnTouchOutside(false);
      mYdialog.cancleCallBack = new RequestCallback() {
        @Override
        public void done(int errorcode, Object resObject) {
        }
      };
      mYdialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Inflates dialog_chooseupdata into a plain Dialog. A null commitBtnStr keeps the button label
   * from the layout. Commit posts successMsg and cancel posts failMsg. No cancel listener is set,
   * so closing with back sends nothing.
   */
  public static void myDialog(Context mContext, final Handler handler, String content, final int successMsg, final int failMsg, String commitBtnStr, final int useCode) {
    LayoutInflater inflater = LayoutInflater.from(mContext);
    View layout = inflater.inflate(R.layout.dialog_chooseupdata, null);
    final Dialog dialog = new Dialog(mContext, R.style.Dialog); // 创建自定义样式dialog

    TextView tvContent = (TextView) layout.findViewById(R.id.dialog_content);
    tvContent.setText(content);
    Button commitBtn = (Button) layout.findViewById(R.id.dialog_commit_btn);
    if(commitBtnStr != null){
      commitBtn.setText(commitBtnStr);
    }
    commitBtn.setOnClickListener(new android.view.View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        Message msg = handler.obtainMessage(successMsg);
        // A useCode of -1 means no code is sent, and arg1 stays at obtainMessage's default of 0. A
        // useCode of 3 arrives as arg1 = 3.
        if(useCode != -1){
          msg.arg1 = useCode;
        }
        handler.sendMessage(msg);
        dialog.dismiss();
      }
    });
    Button cancleBtn = (Button) layout.findViewById(R.id.dialog_cancle_btn);
    cancleBtn.setOnClickListener(new android.view.View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        handler.sendEmptyMessage(failMsg);
        dialog.dismiss();
        
      }
    });
    dialog.setTitle("");
    // Content is set after the listeners are wired and before show; setContentView must come
    // before show for the layout to appear.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setContentView(layout);
    dialog.show();
  }
}
