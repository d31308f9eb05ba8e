/*
 * Double dispatch over the resource kinds: each resource's accept calls the visit overload for its
 * own type, so an implementation such as the XML writer gets one method per kind.
 */
package selletec.logical.visitor;

import selletec.logical.IDAT;
import selletec.logical.Region;
import selletec.logical.ResourceBasket;
import selletec.logical.Spread;
import selletec.logical.SpreadDirectory;
import selletec.logical.StandardTextDocument;
import selletec.logical.TextSegment;
import selletec.logical.UsersNote;
import selletec.logical.UsersNoteDirectory;
import selletec.logical.Zombie;
import selletec.reasoning_web.logical.GSExplanatoryNote;

public interface Visitor {
	public void visit(Spread spread);
	public void visit(Region region);
	/**
	 * SecondIDAT and ThirdIDAT both arrive here, since IDAT's accept passes itself as an IDAT;
	 * getType tells the three apart.
	 */
	public void visit(IDAT doc);
	public void visit(TextSegment segment);
	public void visit(SpreadDirectory directory);
	public void visit(StandardTextDocument textDocument);
	public void visit(GSExplanatoryNote note);
	public void visit(UsersNote usersNote);
	public void visit(UsersNoteDirectory usersNoteDirectory);
	public void visit(Zombie zombie);
	public void visit(ResourceBasket resourceBasket);
}
