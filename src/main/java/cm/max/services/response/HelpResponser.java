/*
 * Collects a help response. contentText text becomes the help content, list attributes fill a page
 * object, and topicContent elements that follow a titleList become menu entries. A classType
 * marker makes topicContent count only while titleList is more recent than contentText. getBanks
 * later splits the help content into name, item and sub-name entries.
 */
package cm.max.services.response;

import cm.max.services.response.bean.MenuObj;
import cm.max.services.response.bean.PageObj;
import cm.max.services.response.bean.SubMenuIfno;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 
 * 功能：帮助用的解析
 */
public class HelpResponser extends BaseResponser {
    
    /***
     * 清除换行后按 名称:项:子名称 拆分帮助内容
     * 
     * @return
     */
    public List<SubMenuIfno> getBanks() {
        // Builds the list only when it is null or empty. Once it is filled, later calls return the
        // same entries even if the content has changed.
        try {
            if (banks == null || banks.size() == 0) {
                // Content that lacks either a colon or a period leaves the list as it was,
                // possibly null, and that is what gets returned.
                if (helpContent != null && helpContent.indexOf(":") != -1
                        && helpContent.indexOf(".") != -1) {
                    // The text without newlines is stored back into helpContent, so getHelpContent
                    // no longer shows newlines after this runs.
                    helpContent = this.helpContent.replaceAll("\n", "");
                    // For "A:1:x.B:2:y." the pieces "A:1:x" and "B:2:y" give two entries. A piece
                    // that does not split into exactly three parts is skipped.
                    String[] lines = helpContent.split("\\.");
                    for (String line : lines) {
                        String[] temp = line.split(":");
                        if (temp.length == 3) {
                            SubMenuIfno bank = new SubMenuIfno();
                            bank.setName(temp[0]);
                            bank.setNitem(temp[1]);
                            bank.setSubname(temp[2]);
                            if (banks == null) {
                                banks = new ArrayList<SubMenuIfno>();
                            }
                            banks.add(bank);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // On failure the stack trace is printed, and any entries added before the failure are
            // returned.
            e.printStackTrace();
        }
        return banks;
    }

    public void setBanks(List<SubMenuIfno> banks) {
        this.banks = banks;
    }

    public String getHelpContent() {
        // Newlines are doubled in the returned text only, and helpContent itself is left as is. For
        // example, "a\nb" is returned as "a\n\nb" on every call.
        if (helpContent != null && helpContent.indexOf("\n") != -1) {
            return helpContent.replaceAll("\n", "\n\n");
        }
        return helpContent;
    }

    public void setHelpContent(String helpContent) {
        this.helpContent = helpContent;
    }

    /**
     * 帮助内容
     */
    private String helpContent = "";

    /**
     * 帮助银行
     */
    private List<SubMenuIfno> banks;

    public PageObj getPage() {
        return this.page;
    }

    public void setPage(PageObj page) {
        this.page = page;
    }

    private PageObj page;
    private List<MenuObj> titleList;

    public List<MenuObj> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<MenuObj> titleList) {
        this.titleList = titleList;
    }

    @Override
    public boolean parse(String nodeName, String nodeValue, boolean nodeIsEnd) {
        boolean result = false;
        try {
            if ((nodeName.equals("contentText"))) {
                // With nodeIsEnd false the chunk is appended, and with true it replaces the
                // gathered text.
                helpContent = (!nodeIsEnd ? this.helpContent + nodeValue
                        : nodeValue);
            }
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Set to topicTitleList by titleList and switched away by a contentText element. topicContent
     * is collected only while the marker reads topicTitleList.
     */
    private String classType;

    @Override
    public boolean parse(String nodeName, Attributes attributes,
            boolean nodeIsEnd) {
        boolean result = false;
        try {
            if (nodeName.equals("response")) {
                result = super.parse(nodeName, attributes, nodeIsEnd);
            } else if (nodeName.equals("list")) {
                // The page object is created only when the list element has attributes; the class
                // attribute is passed over.
                for (int i = 0; i < attributes.getLength(); i++) {
                    if (page == null) {
                        page = new PageObj();
                    }
                    String attriName = attributes.getLocalName(i);
                    String attriValue = attributes.getValue(i);
                    if (attriName.equals("class")) {

                    } else {
                        // A non-numeric paging value makes parseInt throw. That ends the loop and
                        // returns false, and page values set before it are kept.
                        if (attriName.equals("totalPage"))
                            page.setTotalPage(Integer.parseInt(attriValue));
                        else if (attriName.equals("curPage"))
                            page.setCurrentPage(Integer.parseInt(attriValue));
                        else if (attriName.equals("totalNum"))
                            page.setTotalNum(Integer.parseInt(attriValue));
                        else if (attriName.equals("curNum"))
                            page.setCurrentNum(Integer.parseInt(attriValue));
                    }

                }

            } else if (nodeName.equals("titleList")) {
                classType = "topicTitleList";
            }

            else if (nodeName.equals("feeMsgList")) {

            }
            else if (nodeName.equals("buttonList")) {

            } else if (nodeName.equals("topicContent")) {
                if (classType != null && classType.equals("topicTitleList")) {
                    if (titleList == null) {
                        titleList = new ArrayList<MenuObj>();
                    }
                    int len = titleList.size();
                    // With nodeIsEnd false the last title entry is reused; otherwise a new one is
                    // appended.
                    MenuObj menu = (!nodeIsEnd && len != 0 ? titleList
                            .get(len - 1) : null);
                    if (menu == null) {
                        menu = new MenuObj();
                        titleList.add(menu);
                    }
                    // Returns the entry's own result at once instead of the shared result below.
                    return menu.parse(nodeName, attributes);
                }
            }

            else if (nodeName.equals("contentText")) {
                classType = "topicTitleListContent";
            }

            // feeMsgList, buttonList and any unmatched names succeed without doing anything.
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
