/*
 * The second text document of a spread, under its second IDAT name.
 */
package selletec.logical;

public class SecondIDAT extends IDAT {

	public SecondIDAT(Spread spread) {
		super(spread);
	}

	@Override
	public int getType() {
		return 2;
	}
}
