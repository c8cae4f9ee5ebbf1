/*
 * A Runnable that clears the layout's pending callbacks through
 * ChatInputLayout.cancelPendingCallbacks when run.
 */
package unnamed;

import com.jalsaria.yc.widget.ChatInputLayout;

public final class TalkRunnable
    implements Runnable
{

    public TalkRunnable(ChatInputLayout layout)
    {
        this.layout = layout;
    }

    @Override
	public final void run()
    {
        ChatInputLayout.cancelPendingCallbacks(layout);
    }

    final ChatInputLayout layout;
}
