package unnamed;

import com.jalsaria.yc.widget.ChatInputLayout;

public final class TalkRunnable
    implements Runnable
{

    public TalkRunnable(ChatInputLayout chatinputlayout)
    {
        layout = chatinputlayout;
    }

    @Override
	public final void run()
    {
        // Calls ChatInputLayout.cancelPendingCallbacks for the held layout whenever this runnable
        // runs.
        ChatInputLayout.cancelPendingCallbacks(layout);
    }

    final ChatInputLayout layout;
}
