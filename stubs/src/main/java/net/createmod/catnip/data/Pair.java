// Stand-in for Catnip's net.createmod.catnip.data.Pair: a pair of two values.
package net.createmod.catnip.data;

import java.util.Objects;

/**
 * Immutable pair; equals and hashCode compare both values, either of which may be null.
 */
public class Pair<F, S> {
	private final F first;
	private final S second;

	protected Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}

	public static <F, S> Pair<F, S> of(F first, S second) {
		return new Pair<>(first, second);
	}

	public F getFirst() {
		return first;
	}

	public S getSecond() {
		return second;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Pair<?, ?> pair && Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
	}

	@Override
	public int hashCode() {
		return Objects.hash(first, second);
	}

	@Override
	public String toString() {
		return "(" + first + ", " + second + ")";
	}
}
