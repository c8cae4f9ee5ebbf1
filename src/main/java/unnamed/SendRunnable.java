/*
 * Calls ChatInputLayout.noOp, then posts the layout's own send runnable on the layout's handler to
 * run after 300 ms.
 */
package unnamed;

import com.jalsaria.yc.widget.ChatInputLayout;

public final class SendRunnable
    implements Runnable
{

    public SendRunnable(ChatInputLayout layout)
    {
        this.layout = layout;
    }

    @Override
	public final void run()
    {
        ChatInputLayout.noOp();
        ChatInputLayout.accessHandler(layout).postDelayed(ChatInputLayout.accessSendRunnable(layout), 300L);
    }

    final ChatInputLayout layout;
}
