/*
 * A com.umeng.analytics.f task whose a() calls b() on the object that u.aly.k.a returns for the
 * owner.
 */
package unnamed;

public final class DeferredClearTask extends com.umeng.analytics.f
{

    public DeferredClearTask(u.aly.k owner)
    {
        this.owner = owner;
    }

    @Override
	public final void a()
    {
        u.aly.k.a(owner).b();
    }

    final u.aly.k owner;
}
