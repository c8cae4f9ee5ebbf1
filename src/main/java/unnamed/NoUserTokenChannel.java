/*
 * A ChatSession token channel that always supplies a null user token.
 */
package unnamed;

import com.jalsaria.yc.chat.imsdk.ChatSession.UserTokenChannel;

public final class NoUserTokenChannel
    implements UserTokenChannel
{
    @Override
	public final String getUserToken()
    {
        return null;
    }
}
