/*
 * On click, reads the layout's edit field through ChatInputLayout's static accessor and passes its
 * text to the chat input listener's onSendMessage.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.jalsaria.yc.widget.ChatInputLayout;

public final class SendClickListener
    implements View.OnClickListener
{

    public SendClickListener(ChatInputLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v)
    {
        // Blank input sends nothing; a sent text leaves the field empty.
        String text = ChatInputLayout.accessEditText(layout).getText().toString();
        // Trimming is used only for this test; the text sent keeps its surrounding spaces.
        if (TextUtils.isEmpty(text.trim()))
            return;
        ChatInputLayout.accessChatInputListener(layout).onSendMessage(text);
        // Runs after the listener returns, so the listener still sees the text in the field while
        // handling it.
        layout.clearInput();
    }

    final ChatInputLayout layout;
}
