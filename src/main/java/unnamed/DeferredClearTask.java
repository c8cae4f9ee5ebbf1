package unnamed;

/**
 * Defers the clear call on the owner until a() runs.
 */
public final class DeferredClearTask extends com.umeng.analytics.f
{

    public DeferredClearTask(u.aly.k keyvaluepairmanager)
    {
        owner = keyvaluepairmanager;
    }

    @Override
	public final void a()
    {
        u.aly.k.a(owner).b();
    }

    final u.aly.k owner;
}
