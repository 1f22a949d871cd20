/*
 * Holds one input component's index, label, type codes, length limits, content, description and ax
 * values. parse copies these from the attributes of a component element. String fields start empty
 * and ints start at 0, so an absent attribute leaves its default.
 */
package cm.max.services.response.bean;

import java.io.Serializable;

import org.xml.sax.Attributes;

public class Component implements Serializable{
	private static final long serialVersionUID = 1L;
	private String index = "";
	private String label = "";
	private int type;
	private int inputType;
	/**
	 * Not touched by parse; it is set only through setInputdes.
	 */
	private String inputdes;

	private int minLen;
	private int maxLen;
	private String content = "";
	private String des = "";
	
	private String ax = "";
	/**
	 * Unlike the other strings it starts as null, and stays null unless axDescription or the
	 * setter supplies it.
	 */
	private String axlable ;
	
	public String getInputdes() {
		return inputdes;
	}

	public void setInputdes(String inputdes) {
		this.inputdes = inputdes;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public void setMinLen(int minLen) {
		this.minLen = minLen;
	}

	public void setMaxLen(int maxLen) {
		this.maxLen = maxLen;
	}

	public void setContent(String content) {
		this.content = content;
	}

	  public void setDes(String des)
	  {
	    this.des = des;
	  }

	  public String getContent()
	  {
	    return this.content;
	  }

	  public String getDes()
	  {
	    return this.des;
	  }

	  public String getIndex()
	  {
	    return this.index;
	  }

	  public String getLabel()
	  {
	    return this.label;
	  }

	  public int getType()
	  {
	    return this.type;
	  }

	  public int getInputType()
	  {
	    return this.inputType;
	  }

	  public int getMinLen()
	  {
	    return this.minLen;
	  }

	  public int getMaxLen()
	  {
	    return this.maxLen;
	  }

	  public String getAx()
	  {
	    return this.ax;
	  }

	  public void setAx(String ax)
	  {
	    this.ax = ax;
	  }

	  public String getAxlable()
	  {
	    return this.axlable;
	  }

	  public void setAxlable(String axlable)
	  {
	    this.axlable = axlable;
	  }
	  
	  
	  /**
	   * <component index="0" type="1" content="a"
	   * 		des="b" inputType="1" lable="c" maxLen="70"	minLen="3"/>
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
	        // Both key and index fill index; the later attribute wins.
	        if ((attriName1.equals("key")) || (attriName1.equals("index")))
	        {
	          this.index = attriValue1;
	        }
	        else if (attriName1.equals("type"))
	        {
	          // Integer.valueOf throws on an empty or non-numeric value such as type="". The catch
	          // below then makes parse return false and skips the remaining attributes, while
	          // fields copied earlier stay set. The same holds for inputType, minLen and maxLen.
	          this.type = Integer.valueOf(attriValue1).intValue();
	        }
	        else if ((attriName1.equals("lable")) || (attriName1.equals("description")) || (attriName1.equals("name")))
	        {
	          // Three names feed label; lable is spelled as it appears in the XML.
	          this.label = attriValue1;
	        }
	        else if (attriName1.equals("inputType"))
	        {
	          this.inputType = Integer.valueOf(attriValue1).intValue();
	        }
	        else if (attriName1.equals("minLen"))
	        {
	          this.minLen = Integer.valueOf(attriValue1).intValue();
	        }
	        else if (attriName1.equals("maxLen"))
	        {
	          this.maxLen = Integer.valueOf(attriValue1).intValue();
	        }
	        else if (attriName1.equals("content"))
	        {
	          this.content = attriValue1;
	        }
	        else if (attriName1.equals("des"))
	        {
	          this.des = attriValue1;
	        }
	        else if (attriName1.equals("ax"))
	        {
	          this.ax = attriValue1;
	        }
	        else if (attriName1.equals("axDescription"))
	        {
	          this.axlable = attriValue1;
	        }
	      }
	      // Reached only when every attribute converted without an exception.
	      return true;
	    }
	    catch (Exception e)
	    {
	    }
	    return result;
	  }
	  
}
