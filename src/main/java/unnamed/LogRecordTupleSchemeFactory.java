package unnamed;

/**
 * Factory for the tuple form of u.aly.bh. LogRecordTupleScheme has no fields, so a fresh one per
 * call holds no state.
 */
public final class LogRecordTupleSchemeFactory implements u.aly.dh {
    @Override
	public final u.aly.dg b() {
        // Each call to b returns a new LogRecordTupleScheme instance.
        return new LogRecordTupleScheme();
    }
}
