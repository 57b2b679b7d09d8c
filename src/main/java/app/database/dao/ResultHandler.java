package app.database.dao;

import androidx.annotation.NonNull;
import bp.l_2;
import oo.b0_2;
import v.b_2;

public final class ResultHandler implements l_2 {
	public final MessageRepository repository;

	public ResultHandler(@NonNull final MessageRepository repository) {
		this.repository = repository;
	}

	@Override
	public final Object c(final Object p1) {
		// The cast throws ClassCastException if p1 is not a b_2.
		final b_2 users = (b_2) p1;
		repository.handleResult(users);
		// Every call returns the same b0_2.a.
		return b0_2.a;
	}
}
