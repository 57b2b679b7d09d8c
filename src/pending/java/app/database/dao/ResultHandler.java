package app.database.dao;

import androidx.annotation.NonNull;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.collection.ArrayMap;

public final class ResultHandler implements Function1 {
	public final MessageRepository repository;

	public ResultHandler(@NonNull final MessageRepository repository) {
		this.repository = repository;
	}

	@Override
	public final Object invoke(final Object p1) {
		// An argument that is not an ArrayMap fails here with a ClassCastException before the
		// repository is reached.
		final ArrayMap users = (ArrayMap) p1;
		repository.handleResult(users);
		// Every call returns the same Unit.INSTANCE.
		return Unit.INSTANCE;
	}
}
