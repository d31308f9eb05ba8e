/*
 * HTML editing text pane that adds a trailing marker on setText, strips its HTML form from
 * getText, and keeps the caret from landing after that marker when it reaches the end of the
 * document. Focus gain binds Ctrl+Z, Ctrl+Y and Ctrl+V to the undo and redo actions and to paste.
 * Paste hands the work to the PasteListener while that listener's document listener is stopped,
 * then rewrites the content to its body text and restores the caret. A list of known tag names is
 * loaded from tags.txt and can be extended without duplicates.
 */
package landevan.swingui;

import com.hexidec.ekit.PasteListener;
import com.hexidec.ekit.UnicodeDecode;
import com.hexidec.ekit.action.RedoAction;
import com.hexidec.ekit.action.UndoAction;
import com.hexidec.ekit.component.ExtendedHTMLDocument;
import com.hexidec.ekit.component.ExtendedHTMLEditorKit;
import com.hexidec.ekit.component.HTMLUtilities;

import java.awt.Font;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentListener;
import javax.swing.text.Caret;
import javax.swing.text.Keymap;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GSHTMLEditorTextPane extends JTextPane implements MouseListener, FocusListener, CaretListener, EditorTextPane{
	
	private static int n = 0;
	
	private DocumentListener docListener;
	private EditorMouseListener mouseListener;
	private PasteListener pasteListener;
	
	/**
	 * Running character count shared by the recursive getNode calls; it is reset to 0 when a
	 * matching node is found.
	 */
	private int count = 0;
	private List<String> tagNames;

	/**
	 * Set by emphasize and cleared on each mouse press.
	 */
	private String emphasizeId;
	
	public static int DEFAULT_FONT_SIZE = 20;
	
    protected UndoAction undoAction;
    protected RedoAction redoAction;
    
    /**
     * setText appends DUMMY_CHAR, while getText and setText remove every DUMMY_CHAR_HTML.
     */
    protected static String DUMMY_CHAR = "";
    protected static String DUMMY_CHAR_HTML = "&#1;";
	
	/**
	 * The casts in caretUpdate and paste rely on the editor kit and document installed by
	 * setContentType being the ekit extended types. Setting the font size on the default style
	 * changes the shared default StyleContext, which also affects other components.
	 */
	public GSHTMLEditorTextPane(UndoAction undoAction, RedoAction redoAction){
		this.setContentType("text/html");		
		
		this.undoAction = undoAction;
		this.redoAction = redoAction;
		
		tagNames = createTagList();
		
		Style defStyle = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);

		StyleConstants.setFontSize(defStyle, DEFAULT_FONT_SIZE);
		
		setFont(new Font("default", Font.PLAIN, DEFAULT_FONT_SIZE));
	    
	    updateText();
		
		this.addFocusListener(this);
		this.addCaretListener(this);
	}
	
	/**
	 * Walks element children depth-first, adding each non-empty tag name through addTagList.
	 */
	private void checkTagName(Element element){
		NodeList nodes = element.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++){
			Node node = nodes.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE){
				Element elem = (Element)node;
				String tagName = elem.getNodeName();
				if(!tagName.equals(""))addTagList(tagName);
				
				checkTagName(elem);
			}
		}
	}
	
	@Override
	public void setText(String t){
		// Existing markers are removed before one is appended, so repeated get/set round trips
		// never pile up markers.
		t = t.replaceAll(DUMMY_CHAR_HTML, "");
		super.setText(t + DUMMY_CHAR);
	}
	
	@Override
	public String getText(){
		return super.getText().replaceAll(DUMMY_CHAR_HTML, "");
	}
	
	/**
	 * Returns null when nothing is selected. Otherwise it cleans the body HTML with a chain of
	 * replacements and Unicode decoding, then cuts it at start-1 and end-1, clamped to the string.
	 * For example, a selection from 3 to 7 gives substring(2, 6) of the cleaned text.
	 */
	@Override
	public String getSelectedText(){
		String src = null;
		Caret caret = this.getCaret();
		int start = Math.min(caret.getDot(), caret.getMark());
		int end   = Math.max(caret.getDot(), caret.getMark());

		if(start != end){
			src = HTMLUtilities.getBodyText(super.getText());
			
			src = src.replaceAll(" ", "");
			src = src.replaceAll("\r", "");
			src = src.replaceAll("\n", "");
			src = src.replaceAll("\r\n", "");
			src = src.replaceAll("", "\n");
			src = src.replaceAll("", "\n");
			
			Pattern pattern = Pattern.compile("", Pattern.DOTALL);
	        Matcher matcher = pattern.matcher(src);
	        src = matcher.replaceAll("");
			
			src = src.replaceAll("", "&");
			src = src.replaceAll("&quot;", "\"");
			src = src.replaceAll("", "<");
			src = src.replaceAll("", ">");
			src = src.replaceAll("&#160;", " ");
			src = src.replaceAll(DUMMY_CHAR_HTML, "");
			src = UnicodeDecode.decode(src);
			src = src.substring(Math.max(0, start-1),Math.min(src.length(), end-1));
		}
		return src;
	}

	/**
	 * Reads tags.txt from the working directory, one trimmed name per line, with duplicate lines
	 * kept. On an IOException it prints the trace and returns whatever was read, possibly an empty
	 * list.
	 */
	public List<String> createTagList(){
		List<String> tagNames = new ArrayList<String>();
		 try (BufferedReader reader = new BufferedReader(new FileReader("tags.txt"))) {
            String line;
            while((line = reader.readLine()) != null){  
                tagNames.add(line.trim());  
            }  
            return tagNames;
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        return tagNames;  
	}
	
	public void addTagList(String tagname){
		if(!tagNames.contains(tagname)){
			tagNames.add(tagname);
		}
	}
	
	public List getTagNames(){
		return tagNames;
	}
	
	public void updateText(){
		
	}
	
	public void emphasize(String id){
		emphasizeId = id;
	}
	
	/**
	 * Depth-first search for the text node where the running character count first reaches index.
	 * Nodes whose name matches the compared name count as one character each. For example, with
	 * text nodes "abc" and "de" and index 4, the count reaches 3 and then 5, so "de" is returned.
	 */
	private Node getNode(Node node, int index){
		if(!node.hasChildNodes()) {
			return null;
		}else{
			NodeList list = node.getChildNodes();
			for(int i = 0; i < list.getLength(); i++){
				Node n = list.item(i);
				if(n.getNodeType() == Node.TEXT_NODE){
					count += n.getNodeValue().length();
					if(count >= index){
						count = 0;
						return n;
					}
				}else if(n.getNodeName().equals("")){
					count += 1;
				}
				n = getNode(n, index);
				if(n != null){
					return n;
				}
			}
		}
		return null;
	}

    /**
     * When the caret reaches the end of the document and the body ends in the marker and a
     * newline, the caret is pulled back one position. The setCaretPosition call fires this
     * listener again, but the dot is then length-1, so it does not loop.
     */
    @Override
    public void caretUpdate(CaretEvent e){
		try{
	        ExtendedHTMLDocument htmlDoc = (ExtendedHTMLDocument)this.getDocument();
			
	        if(e.getDot()==htmlDoc.getLength() && htmlDoc.getLength()>1){
	        	String body = HTMLUtilities.getBodyText(super.getText());
	        	if(body.endsWith(DUMMY_CHAR_HTML+"\n")){
	            	if(e.getDot() == e.getMark()){
	            		this.setCaretPosition(htmlDoc.getLength()-1);
	            	}else{
	            		this.moveCaretPosition(htmlDoc.getLength()-1);
	            		// A selection keeps its mark: the mark is set again later, after this
	            		// caret event completes, and the selection is then extended to the new
	            		// end.
	            		SwingUtilities.invokeLater(new DelayCaret(e.getMark(), htmlDoc.getLength()-1));
	            	}
	            }
	        
	        }
        }catch(Exception ex){
        	ex.printStackTrace();
        }
    }
	
	/**
	 * Given to invokeLater, so run executes on the event dispatch thread rather than as a started
	 * thread.
	 */
	public class DelayCaret extends Thread{
		int pos = 0;
		int mark = 0;
		public DelayCaret(int mark,int pos){
			this.mark = mark;
			this.pos = pos;
		}
		public void run(){
				setCaretPosition(mark);				
				moveCaretPosition(pos);
		}	
		
	}
	
	/**
	 * Removes the previous listener before adding the new one, so only one installed listener is
	 * kept by this method.
	 */
	public void setDocumentListener(DocumentListener docListener){
		this.getStyledDocument().removeDocumentListener(this.docListener);
		this.docListener = docListener;
		this.getStyledDocument().addDocumentListener(this.docListener);
	}
	
	/**
	 * The same listener serves both mouse and motion events, and it is swapped in both lists.
	 */
	public void setMouseListener(EditorMouseListener mouseListener){
		this.removeMouseListener(this.mouseListener);
		this.removeMouseMotionListener(this.mouseListener);
		this.mouseListener = mouseListener;
		this.addMouseListener(this.mouseListener);
		this.addMouseMotionListener(this.mouseListener);
	}
	
	@Override
	public void mouseClicked(MouseEvent event){
		this.getHighlighter().removeAllHighlights();
		this.validate();
	}
	
	@Override
	public void mouseEntered(MouseEvent event){
		
	}
	@Override
	public void mouseExited(MouseEvent event){
		
	}
	@Override
	public void mousePressed(MouseEvent event){
		emphasizeId = null;
	}
	@Override
	public void mouseReleased(MouseEvent event){
		
	}

    /**
     * Runs on every focus gain. addActionForKeyStroke replaces an existing binding, so bindings
     * are overwritten rather than stacked, but a new paste action object is created each time.
     */
    public void focusGained(FocusEvent e){
    	Keymap km = this.getKeymap();
        KeyStroke ksctrlz = KeyStroke.getKeyStroke(KeyEvent.VK_Z,
        		KeyEvent.CTRL_MASK);
        km.addActionForKeyStroke(ksctrlz, undoAction);
        KeyStroke ksctrly = KeyStroke.getKeyStroke(KeyEvent.VK_Y,
        		KeyEvent.CTRL_MASK);
        km.addActionForKeyStroke(ksctrly, redoAction);
        KeyStroke ksctrlv = KeyStroke.getKeyStroke(KeyEvent.VK_V,
                KeyEvent.CTRL_MASK);
        km.addActionForKeyStroke(ksctrlv, new AbstractAction(){
            public void actionPerformed(ActionEvent e){
            	paste(true);	
            }
        });

    }
    
    public void focusLost(FocusEvent e){

    }

    public void setPasteListener(PasteListener pasteListener){
    	this.pasteListener = pasteListener;
    }
    
	/**
	 * setPasteListener must be called first, because pasteListener is used without a check,
	 * including in the finally block. The document listener is stopped while paste edits the
	 * content and is always restarted in finally.
	 */
	public void paste(boolean allowHtml){
		Clipboard clp = this.getToolkit().getSystemClipboard();
        Transferable data = clp.getContents(this);
 		try{
 			pasteListener.stopDocumentListener();
            if(data.isDataFlavorSupported(new DataFlavor("text/html;class=java.lang.String")) && allowHtml){
            	ExtendedHTMLEditorKit kit = (ExtendedHTMLEditorKit)this.getEditorKit();
            	kit.setReadWithoutHeader(true);
				super.paste();
				kit.setReadWithoutHeader(false);

				// Keeps the caret's distance from the end. For example, length 50 and caret 40
				// give fromEnd 10; if the rewritten document has length 48, the caret is set to
				// 38.
				int fromEnd = getDocument().getLength() - this.getCaretPosition();
				this.setText(HTMLUtilities.getBodyText(super.getText()));
				this.setCaretPosition(getDocument().getLength() - fromEnd);

            }else{
     			// A paste at the start moves the caret one further when it would sit just before
     			// the final position.
     			boolean isFirst = this.getCaretPosition() <= 1;
				pasteListener.paste();
				int pos = this.getCaretPosition();
				this.setText(HTMLUtilities.getBodyText(super.getText()));
				if(isFirst && pos + 1 == getDocument().getLength()-1){
					this.setCaretPosition(pos + 1);
				}else{
					this.setCaretPosition(pos);				
				}

           }
 			pasteListener.learn();
        }catch(Exception e){
        	e.printStackTrace();
       }finally{
    	   pasteListener.startDocumentListener();
       }

	}
	
	public void copy(){
		super.copy();
	}

}
