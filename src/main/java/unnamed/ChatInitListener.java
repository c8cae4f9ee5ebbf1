package unnamed;

import com.jalsaria.yc.base.YCApplication;
import com.jalsaria.yc.chat.imsdk.ChatSession.UserTokenChannel;

public final class ChatInitListener
    implements UserTokenChannel
{

    public ChatInitListener(YCApplication ycapplication)
    {
        mApplication = ycapplication;
    }

    @Override
	public final String getUserToken()
    {
        // Always returns null, so callers never get a user token from here.
        return null;
    }

    final YCApplication mApplication;
}
