/*
 * An IDAT of a spread whose getType returns 1.
 */
package selletec.logical;

public class FirstIDAT extends IDAT {

	public FirstIDAT(Spread spread) {
		super(spread);
	}

	@Override
	public int getType() {
		return 1;
	}
}
