// Runs Robolectric tests (and the start) against the server stand-in: before any app object is
// created it starts StubServer on a free loopback port and points jalsaria.host and baidu.host at
// it. The stubserver package stays outside Robolectric's sandbox, so tests share this server (the
// class named in doNotAcquireClass also keeps these tests' sandbox apart from plain Robolectric ones).
package stubserver;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

public class StubServerRunner extends RobolectricTestRunner {

    public static StubServer server;

    public StubServerRunner(Class<?> testClass) throws InitializationError, IOException {
        super(testClass);
        synchronized (StubServerRunner.class) {
            if (server == null) {
                server = StubServer.start(0);
                System.setProperty("jalsaria.host", server.getHost());
                System.setProperty("baidu.host", server.getHost());
            }
        }
    }

    /** Starts the server again on the same port, after a test stopped it. */
    public static void restart() throws IOException {
        server = StubServer.start(server.getPort());
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.").doNotAcquireClass(StubServer.class.getName()).build();
    }
}
