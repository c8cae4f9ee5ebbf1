package unnamed;

import com.jalsaria.yc.widget.ChatInputLayout;

public final class SendRunnable
    implements Runnable
{

    public SendRunnable(ChatInputLayout chatinputlayout)
    {
        layout = chatinputlayout;
    }

    @Override
	public final void run()
    {
        ChatInputLayout.noop();
        // Posts the layout's send runnable on its handler, delayed by 300 ms.
        ChatInputLayout.getHandler(layout).postDelayed(ChatInputLayout.getSendRunnable(layout), 300L);
    }

    final ChatInputLayout layout;
}
