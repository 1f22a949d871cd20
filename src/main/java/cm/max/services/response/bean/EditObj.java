/*
 * Holds a card's index, name, input info and declared component count, copied from an edit
 * element's attributes. The component list is never filled by parse and is supplied through
 * setCompones, so componeSize reflects totalNum and not the list's size.
 */
package cm.max.services.response.bean;

import java.io.Serializable;
import java.util.List;

import org.xml.sax.Attributes;

public class EditObj implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Index ="";
	private String name = "";
	private String inputInfo;
	private int componeSize;
	/**
	 * Stays null until setCompones is called.
	 */
	private List<Component> compones;

	public String getIndex()
	  {
	    return this.Index;
	  }

	  public void setIndex(String index)
	  {
	    this.Index = index;
	  }

	  public String getName()
	  {
	    return this.name;
	  }

	  public void setName(String name)
	  {
	    this.name = name;
	  }

	  public String getInputInfo()
	  {
	    return this.inputInfo;
	  }

	  public void setInputInfo(String inputInfo)
	  {
	    this.inputInfo = inputInfo;
	  }

	  public int getComponeSize()
	  {
	    return this.componeSize;
	  }

	  public void setComponeSize(int componeSize)
	  {
	    this.componeSize = componeSize;
	  }

	  public List<Component> getCompones()
	  {
	    return this.compones;
	  }

	  public void setCompones(List<Component> compones)
	  {
	    this.compones = compones;
	  }
	  
	  /**
	   * <edit tdName="" cardIndex="" cardName="" totalNum="" inputInfo="">
	   * 	<component/>
	   * </edit>
	   */
	  public boolean parse(String nodeName, Attributes attributes)
	  {
	    boolean result = false;
	    try
	    {
	      int len = attributes.getLength();
	      for (int i = 0; i < len; i++)
	      {
	        String attriName1 = attributes.getLocalName(i);
	        String attriValue1 = attributes.getValue(i);
	        if (attriName1.equals("cardIndex"))
	        {
	          this.Index = attriValue1;
	        }
	        else if ((attriName1.equals("cardName")) || (attriName1.equals("tdName")))
	        {
	          // Both cardName and tdName feed name; the later attribute wins.
	          this.name = attriValue1;
	        }
	        else if (attriName1.equals("totalNum"))
	        {
	          // A non-numeric or empty totalNum throws here. parse then returns false, and any
	          // attributes after it are skipped.
	          this.componeSize = Integer.valueOf(attriValue1);
	        }
	        else if (attriName1.equals("inputInfo"))
	        {
	          this.inputInfo = attriValue1;
	        }
	      }
	      return true;
	    }
	    catch (Exception e)
	    {
	    }
	    return result;
	  }
}
