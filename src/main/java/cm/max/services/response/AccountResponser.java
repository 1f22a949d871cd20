/*
 * Fills an account response from XML parser callbacks. contentText text builds the balance
 * message. Element attributes fill card lists, picture-flow components and menu entries, and the
 * response and userInfo attributes go to the base-class fields. For list-like elements, a call
 * with nodeIsEnd false reuses the last entry of the matching list if there is one; otherwise a new
 * entry is appended.
 */
package cm.max.services.response;

import cm.max.services.response.bean.Component;
import cm.max.services.response.bean.EditObj;
import cm.max.services.response.bean.MenuObj;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 
 * 功能：用户账户
 */
public class AccountResponser extends BaseResponser {

    /**
     * Returns the last line only when the text has more than one line, so "bal\nx\nnews" gives
     * "news". Single-line text gives an empty string, and so does "bal\n", because split drops the
     * trailing empty piece.
     */
    public String getNews() {
        String[] arr = this.leaveMoneyInfo.split("\n");
        return arr.length > 1 ? arr[arr.length - 1] : "";

    }

    /**
     * 内容
     */
    private String leaveMoneyInfo = "";

    /**
     * Returns only the first line, so "bal\nnews" gives "bal"; getNews reads the other end of the
     * same text.
     */
    public String getLeaveMoneyInfo() {
        return this.leaveMoneyInfo.split("\n")[0];
    }

    public void setLeaveMoneyInfo(String leaveMoneyInfo) {
        this.leaveMoneyInfo = leaveMoneyInfo;
    }

    private List<MenuObj> menuAds;

    public List<MenuObj> getMenuAds() {
        return menuAds;
    }

    public void setMenuAds(List<MenuObj> menuAds) {
        this.menuAds = menuAds;
    }

    // 美图推荐
    private ArrayList<Component> cardFlowInfos;

    public ArrayList<Component> getCardFlowInfos() {
        return cardFlowInfos;
    }

    public void setCardFlowInfos(ArrayList<Component> cardFlowInfos) {
        this.cardFlowInfos = cardFlowInfos;
    }

    private List<EditObj> cardInfos;

    public List<EditObj> getCardInfos() {
        return cardInfos;
    }

    public void setCardInfos(List<EditObj> cardInfos) {
        this.cardInfos = cardInfos;
    }

    public boolean parse(String nodeName, String nodeValue, boolean nodeIsEnd) {
        boolean result = false;
        try {
            if (nodeName.equals("contentText")) {
                // With nodeIsEnd false the chunk is appended, and with true it replaces the
                // gathered text. So "12" then "34" with false gives "1234", and a later true call
                // with "x" leaves "x". Other element names are ignored and still return true.
                leaveMoneyInfo = (!nodeIsEnd ? this.leaveMoneyInfo + nodeValue
                        : nodeValue);
            }
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public boolean parse(String nodeName, Attributes attributes,
            boolean nodeIsEnd) {
        boolean result = false;
        try {
            // Starts as true so that the list element and any unmatched element name succeed
            // without parsing attributes.
            result = true;
            if (nodeName.equals("response")) {
                result = super.parse(nodeName, attributes, nodeIsEnd);
            } else if (nodeName.equals("cardType")) {
                if (cardInfos == null) {
                    cardInfos = new ArrayList<EditObj>();
                }
                int len = cardInfos.size();
                // Consecutive calls with nodeIsEnd false feed the same last card. Otherwise a
                // fresh card is appended, and its component list is created here so that the
                // card-field branch below can use it.
                EditObj card = (!nodeIsEnd && len != 0 ? cardInfos.get(len - 1)
                        : null);

                if (card == null) {
                    card = new EditObj();
                    card.setCompones(new ArrayList<Component>());
                    cardInfos.add(card);
                }
                result = card.parse(nodeName, attributes);
            } else if ((nodeName.equals("cardNum"))
                    || (nodeName.equals("cardPwd"))
                    || (nodeName.equals("cardAmount"))
                    || (nodeName.equals("cardDescription"))
                    || (nodeName.equals("cardAccount"))
                    || (nodeName.equals("cardAccountBase"))) {
                // Card fields attach to the most recent card, so they fail until a cardType
                // element has created one.
                if (cardInfos == null || cardInfos.size() == 0) {
                    result = false;
                } else {
                    int len = cardInfos.size();
                    EditObj card = cardInfos.get(len - 1);
                    int componentCount = card.getCompones().size();
                    // The same reuse rule applies one level down: with nodeIsEnd false the card's
                    // last component is updated, otherwise a new component is added.
                    Component component = (!nodeIsEnd && componentCount != 0 ? (Component) card
                            .getCompones().get(componentCount - 1) : null);
                    if (component == null) {
                        component = new Component();
                        card.getCompones().add(component);

                    }
                    result = component.parse(nodeName, attributes);
                }

            } else if (nodeName.equals("cardPInfo")) {
                if (cardFlowInfos == null) {
                    cardFlowInfos = new ArrayList<Component>();
                }
                int len = cardFlowInfos.size();
                // Picture-flow entries follow the same reuse-or-append rule on their own list,
                // which the first cardPInfo creates.
                Component component = (!nodeIsEnd && len != 0 ? cardFlowInfos
                        .get(len - 1) : null);

                if (component == null) {
                    component = new Component();
                    cardFlowInfos.add(component);
                }
                result = component.parse(nodeName, attributes);
            } else if (nodeName.equals("list")) {
                // Only creates the menu list; the li elements that follow add the entries to it.
                if (menuAds == null) {
                    menuAds = new ArrayList<MenuObj>();
                }
            } else if (nodeName.equals("li")) {
                // An li that arrives before any list element fails because there is no menu list
                // to add to.
                if (menuAds == null) {
                    result = false;
                } else {
                    int len = menuAds.size();
                    MenuObj menu = (!nodeIsEnd && len != 0 ? menuAds
                            .get(len - 1) : null);
                    if (menu == null) {
                        menu = new MenuObj();
                        menuAds.add(menu);
                    }
                    result = menu.parse(nodeName, attributes);
                }
            } else if (nodeName.equals("userInfo")) {
                result = super.parse(nodeName, attributes, nodeIsEnd);
            }

        } catch (Exception e) {
            result = false;
        }
        return result;
    }

}
