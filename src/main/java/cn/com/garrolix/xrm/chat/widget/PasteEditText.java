/*
 * Replaces the paste action of the text context menu. It inserts the first clipboard item as plain
 * text over the current selection, so styling from the clip is never pasted. All other menu
 * actions go to the superclass unchanged.
 */
package cn.com.garrolix.xrm.chat.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input field of the chat screen: pasting inserts the clipboard as plain text.
 */
public class PasteEditText extends AppCompatEditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // With no clipboard service or an empty clip, nothing is inserted, but the paste still
            // counts as handled.
            ClipData clip = cm == null ? null : cm.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // coerceToText turns URI or intent items into text too; toString below drops any
                // spans.
                CharSequence text = clip.getItemAt(0).coerceToText(getContext());
                if (text != null && getText() != null) {
                    // Selection offsets can be −1 when there is no cursor, so they are clamped to
                    // 0. min and max handle a backwards selection: start 5 and end 2 replace the
                    // range 2 to 5.
                    int start = Math.max(0, getSelectionStart());
                    int end = Math.max(0, getSelectionEnd());
                    getText().replace(Math.min(start, end), Math.max(start, end), text.toString());
                }
            }
            // Returning true without calling super keeps the default, styled paste from running as
            // well.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
