/*
 * Immutable holder for three values of independent types, with equality and hash based on all
 * three. Every component must be non-null, because hashCode and equals call methods on them
 * directly.
 */
package selletec.util;

public class Triple<Fst, Snd, Thrd>{
	private final Fst first;
	private final Snd second;
	private final Thrd third;

	public Triple(Fst first, Snd second, Thrd third){
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public Fst getFirst()  { return first;  }
	public Snd getSecond() { return second; }
	public Thrd getThird() { return third;  }

	/**
	 * XOR of the three hashes: swapping equal-hashed values between positions leaves the hash
	 * unchanged.
	 */
	@Override
	public int hashCode() { return first.hashCode() ^ second.hashCode() ^ third.hashCode(); }

	/**
	 * Accepts any Triple regardless of its type parameters, and compares the components position
	 * by position with equals.
	 */
	@Override
	public boolean equals(Object o) {
	  if (o == null) return false;
	  if (!(o instanceof Triple)) return false;
	  Triple<?, ?, ?> tripleo = (Triple<?, ?, ?>) o;
	  if (this.first.equals(tripleo.getFirst()) && 
	      this.second.equals(tripleo.getSecond()) &&
	      this.third.equals(tripleo.getThird())) {
	    return true;
	  }
	  return false;
	}
}
