/*
 * An AppCompatEditText that steps in after the framework handles cut, copy or paste from the text
 * context menu. Cut saves the selection before super removes it, then leaves that selection, with
 * whitespace removed, on the clipboard. Copy replaces the clipboard with the whole field's text,
 * whitespace removed, not just the selection. Paste notifies each registered listener through
 * onPaste.
 */
package com.dalsalia.protostar.login.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipControlEditText extends AppCompatEditText {

    private Context context;

    /**
     * Listeners are notified in the order they were added; adding the same one twice notifies it
     * twice.
     */
    private ArrayList<EditTextClipListener> listeners = new ArrayList<>();

    public ClipControlEditText(Context context) {
        super(context);
        this.context = context;
    }

    public ClipControlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ClipControlEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void addListener(EditTextClipListener listener) {
        try {
            listeners.add(listener);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        String cutText = "";
        // The selection has to be read here, because super.onTextContextMenuItem for cut deletes
        // it. The min/max calls cover a selection made backwards; for example, selection start 5
        // and end 2 gives start 2, end 5. Math.max(0, …) clamps the -1 returned when there is no
        // selection.
        if (id == android.R.id.cut) {
            int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
            int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
            cutText = replaceBlank(getText().subSequence(start, end).toString());
        }
        super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut:
                // onTextCut first writes the remaining whole text, then copy(cutText) overwrites
                // it, so the clipboard ends up holding the stripped selection.
                onTextCut();
                copy(cutText);
                break;
            case android.R.id.copy:
                onTextCopy();
                break;
            case android.R.id.paste:
                onTextPaste();
                break;
            default:
                break;
        }
        // The item is reported as not handled whatever super returned.
        return false;
    }

    public void onTextCut() {
        copy();
    }

    public void onTextCopy() {
        copy();
    }

    public void onTextPaste() {
        if (listeners != null) {
            for (EditTextClipListener listener : listeners) {
                listener.onPaste();
            }
        }
    }

    public String getPhoneText() {
        return replaceBlank(getText().toString());
    }

    private String replaceBlank(String src) {
        String dest = "";
        if (src != null) {
            // \s* can match an empty string, so find() succeeds on any input, even "", and
            // replaceAll removes every whitespace run. For example, "12 34\n5" becomes "12345".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(src);
            if (m.find())
                dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Keeps only the digits 0 to 9; for example, "a1 2b" gives "12". Null gives "", and a string
     * that is all digits comes back unchanged.
     */
    public String replaceBlankAndLetter(String src) {
        String dest = src;
        if (src != null) {
            Pattern p = Pattern.compile("[^0-9]");
            Matcher m = p.matcher(src);
            if (m.find())
                dest = m.replaceAll("").trim();
            return dest;
        } else {
            return "";
        }
    }

    private void copy() {
        copy(getPhoneText());
    }

    /**
     * Any exception, such as a null clipboard service, is printed and swallowed, leaving the
     * clipboard as it was.
     */
    private void copy(String text) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Of these callbacks, only onPaste is called in this class.
     */
    public interface EditTextClipListener {
        void onCopy();
        void onCut();
        void onPaste();
    }

}
