package selletec.logical;

import selletec.logical.visitor.Visitor;

/**
 * One of the three text documents of a spread (type 1, 2 or 3), named by the spread's IDAT names.
 */
public abstract class IDAT extends SmartDocument {

	private Spread spread;

	protected IDAT(Spread spread) {
		this.spread = spread;
		// spread must be set before setURIs, because createURI reads its URI.
		setURIs();
	}

	public Spread getSpread() {
		return spread;
	}

	public abstract int getType();

	@Override
	public String createURI() {
		// Any type other than 1 or 2 is treated as the third.
		String type = (getType() == 1) ? URIObject.FIRST_IDAT : (getType() == 2) ? URIObject.SECOND_IDAT : URIObject.THIRD_IDAT;
		return URICreator.createURI(type, null, spread.getURI());
	}

	@Override
	public String getName() {
		return (getType() == 1) ? spread.getFirstIDATName() : (getType() == 2) ? spread.getSecondIDATName() : spread.getThirdIDATName();
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
