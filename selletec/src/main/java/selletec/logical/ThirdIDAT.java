package selletec.logical;

public class ThirdIDAT extends IDAT {

	public ThirdIDAT(Spread spread) {
		super(spread);
	}

	@Override
	public int getType() {
		// This subclass only fixes the type number; everything else comes from IDAT.
		return 3;
	}
}
