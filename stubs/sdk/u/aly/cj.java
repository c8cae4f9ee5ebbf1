// Stand-in for the analytics SDK's union base (thrift TUnion) that UnionTupleScheme and UnionStandardScheme read and write.
package u.aly;

public abstract class cj extends bz {
	/** the value of the field that is set */
	public Object b;
	/** the field that is set */
	public cg c;

	protected cj() {
		super(new unnamed.UnionStandardSchemeFactory(), new unnamed.UnionTupleSchemeFactory());
	}

	public cg j() {
		return c;
	}

	public Object k() {
		return b;
	}

	/** Reads the value of the field with header f (field-header form); null if unknown. */
	public abstract Object a(cy p, ct f);

	/** Reads the value of the field with id f (tuple form); null if unknown. */
	public abstract Object a(cy p, short f);

	/** The field with id f. */
	public abstract cg b(short f);

	/** Writes the value (field-header form). */
	public abstract void c(cy p);

	/** Writes the value (tuple form). */
	public abstract void d(cy p);

	/** This union's struct header. */
	public abstract dd e();

	/** The header of field f. */
	public abstract ct a(cg f);
}
