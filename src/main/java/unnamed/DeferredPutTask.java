/*
 * A com.umeng.analytics.f task whose a() passes the value captured at construction to a(...) on
 * the object that u.aly.k.a returns for the owner.
 */
package unnamed;

public final class DeferredPutTask extends com.umeng.analytics.f
{

    public DeferredPutTask(u.aly.k owner, u.aly.p value)
    {
        this.owner = owner;
        this.value = value;
    }

    @Override
	public final void a()
    {
        u.aly.k.a(owner).a(value);
    }

    final u.aly.k owner;
    private final u.aly.p value;
}
