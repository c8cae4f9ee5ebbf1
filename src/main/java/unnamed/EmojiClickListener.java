/*
 * On click, fetches the chat input listener from the ChatInputLayout through its static accessor
 * and calls onEmojiBtnClicked.
 */
package unnamed;

import android.view.View;

import com.jalsaria.yc.widget.ChatInputLayout;

public final class EmojiClickListener
    implements View.OnClickListener
{

    public EmojiClickListener(ChatInputLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v)
    {
        ChatInputLayout.accessChatInputListener(layout).onEmojiBtnClicked();
    }

    final ChatInputLayout layout;
}
