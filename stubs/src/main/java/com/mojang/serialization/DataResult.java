// Stand-in for DataFixerUpper's DataResult: either a decoded/encoded value or an error message (with an optional partial value).
package com.mojang.serialization;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    /** The failure side of a result: its message and whatever partial value was produced. */
    public record Error<R>(Supplier<String> messageSupplier, Optional<R> partialResult) {
        public String message() { return messageSupplier.get(); }
        @Override public String toString() { return "DataResult.Error[" + message() + "]"; }
    }

    private final R value;            // set when this is a success
    private final Error<R> error;     // set when this is an error

    private DataResult(R value, Error<R> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(Objects.requireNonNull(value, "success value"), null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, new Error<>(message, Optional.empty()));
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new DataResult<>(null, new Error<>(message, Optional.ofNullable(partial)));
    }

    public static <R> DataResult<R> error(String message) {
        return error(() -> message);
    }

    public boolean isSuccess() { return error == null; }

    public boolean isError() { return error != null; }

    /** The value if this is a success, else empty (a partial value is not returned here). */
    public Optional<R> result() {
        return isSuccess() ? Optional.of(value) : Optional.empty();
    }

    public Optional<Error<R>> error() {
        return Optional.ofNullable(error);
    }

    /** The value on success; on error the message goes to {@code onError} and the partial value, if any, is returned. */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (isSuccess()) return Optional.of(value);
        onError.accept(error.message());
        return error.partialResult();
    }

    public Optional<R> resultOrPartial() {
        return isSuccess() ? Optional.of(value) : error.partialResult();
    }

    /** The value, or an IllegalStateException carrying the error message. */
    public R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> exceptionFactory) throws E {
        if (isSuccess()) return value;
        throw exceptionFactory.apply(error.message());
    }

    public R getPartialOrThrow() {
        if (isSuccess()) return value;
        return error.partialResult().orElseThrow(() -> new IllegalStateException(error.message()));
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        if (isSuccess()) return success(f.apply(value));
        return new DataResult<>(null, new Error<>(error.messageSupplier(), error.partialResult().map(f)));
    }

    @SuppressWarnings("unchecked")
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
        if (isSuccess()) return (DataResult<T>) f.apply(value);
        if (error.partialResult().isEmpty()) return error(error.messageSupplier());
        DataResult<T> next = f.apply(error.partialResult().get());
        Supplier<String> first = error.messageSupplier();
        if (next.isSuccess()) return error(first, next.value);
        return error(() -> first.get() + "; " + next.error.message(), next.error.partialResult().orElse(null));
    }

    public DataResult<R> mapError(Function<String, String> f) {
        if (isSuccess()) return this;
        Supplier<String> old = error.messageSupplier();
        return new DataResult<>(null, new Error<>(() -> f.apply(old.get()), error.partialResult()));
    }

    public DataResult<R> ifSuccess(Consumer<? super R> action) {
        if (isSuccess()) action.accept(value);
        return this;
    }

    public DataResult<R> ifError(Consumer<? super Error<R>> action) {
        if (isError()) action.accept(error);
        return this;
    }

    /** Turns an error that has a partial value into a success of that value, reporting the message. */
    public DataResult<R> promotePartial(Consumer<String> onError) {
        if (isSuccess()) return this;
        onError.accept(error.message());
        return error.partialResult().map(DataResult::success).orElse(this);
    }

    @Override
    public String toString() {
        return isSuccess() ? "DataResult.Success[" + value + "]" : error.toString();
    }
}
