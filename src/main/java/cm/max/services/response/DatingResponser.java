/*
 * Collects a dating response from XML parser callbacks into one user, a user list, buttons, a page
 * object, a filter object and audio entries. The attribute-parse method routes each element by
 * name. Container elements only create an empty list, and each item element that follows appends
 * one new object. contentText text is buffered and copied into the user only when getUser is
 * called. Voice and music items go to the audio list or to the single audioObj, depending on which
 * kind of element created its target first.
 */
package cm.max.services.response;

import cm.max.services.response.bean.AudioObj;
import cm.max.services.response.bean.ButtonInfo;
import cm.max.services.response.bean.FilterObj;
import cm.max.services.response.bean.PageObj;
import cm.max.services.response.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class DatingResponser extends BaseResponser {

    /***
     * 流处理
     */
    private StringBuffer buffer;

    /***
     * 翻页对象
     */
    private PageObj page;

    /***
     * 动作 列表
     */
    private List<ButtonInfo> but_list;

    /***
     * 美女
     */
    private List<UserInfo> user_list;

    /***
     * 筛选对象
     */
    private FilterObj filObj;

    public PageObj getPage() {
        return page;
    }

    public List<ButtonInfo> getBut_list() {
        return but_list;
    }

    public List<UserInfo> getUser_list() {
        return user_list;
    }

    public FilterObj getFilObj() {
        return filObj;
    }

    /***
     * 个人城息
     */
    private UserInfo user;

    /**
     * Copies the buffered text into the user on every call, so text parsed after an earlier call
     * is still picked up. The buffer is only created together with the user, so user is set
     * whenever the buffer exists.
     */
    public UserInfo getUser() {
        if (buffer != null)
            user.setContentText(buffer.toString());
        return user;
    }

    /**
     * 声音列表
     */
    private List<AudioObj> audio;

    public List<AudioObj> getAudio() {
        return audio;
    }

    private AudioObj audioObj;

    public AudioObj getAudioObj() {
        return audioObj;
    }

    @Override
    public boolean parse(String nodeName, String nodeValue, boolean nodeIsEnd) {
        boolean result = false;
        try {

            if (nodeName.equals("contentText")) {
                if (user == null) {
                    user = new UserInfo();
                }
                if (buffer == null) {
                    buffer = new StringBuffer();
                }
                buffer.append(nodeValue);
            }
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    @Override
    public boolean parse(String nodeName, Attributes attributes,
            boolean nodeIsEnd) {
        boolean result = false;
        try {
            // Starts as true, so container elements and unmatched names succeed without parsing
            // attributes.
            result = true;
            if (nodeName.equals("response")) {
                result = super.parse(nodeName, attributes, nodeIsEnd);
            } else if (nodeName.equals("list")) {
                if (page == null) {
                    page = new PageObj();
                }
                result = page.parse(nodeName, attributes);
            } else if (nodeName.equals("buttonList")) {
                if (but_list == null) {
                    but_list = new ArrayList<ButtonInfo>();
                }

            } else if (nodeName.equals("button")) {
                // Each button element appends a new entry, so it relies on an earlier buttonList
                // element having created the list.
                ButtonInfo but = new ButtonInfo();
                but_list.add(but);
                result = but.parse(nodeName, attributes);

            } else if (nodeName.equals("vcardsList")
                    || nodeName.equals("vcardsdelete")
                    || nodeName.equals("vcardsadd")) {
                if (user_list == null) {
                    user_list = new ArrayList<UserInfo>();
                }
            } else if (nodeName.equals("vcard")) {
                // Unlike button, a vcard creates the list itself if needed. The local user here
                // shadows the field, so list entries never touch the single user.
                if (user_list == null) {
                    user_list = new ArrayList<UserInfo>();
                }
                UserInfo user = new UserInfo();
                user_list.add(user);
                result = user.parse(nodeName, attributes);
            }

            else if (nodeName.equals("permittime")
                    || nodeName.equals("permitstatus")) {
                // Both permission elements feed one shared filter object.
                if (filObj == null) {
                    filObj = new FilterObj();
                }
                result = filObj.parse(nodeName, attributes);
            }

            else if (nodeName.equals("infoPersos")
                    || nodeName.equals("userInfo")
                    || nodeName.equals("musicHelp")
                    || nodeName.equals("voiceHelp")) {
                // These four element names all write into the single user, which datingInfo and
                // contentText text also use.
                if (user == null) {
                    user = new UserInfo();

                }
                result = user.parse(nodeName, attributes);
            } else if (nodeName.equals("voiceRcvList")
                    || nodeName.equals("musicBoxList")
                    || nodeName.equals("musicHotList")
                    || nodeName.equals("musicRecomList")
                    || nodeName.equals("musicNewList")
                    || nodeName.equals("musicJKList")
                    || nodeName.equals("musicClassicList")) {
                if (audio == null) {
                    audio = new ArrayList<AudioObj>();
                }
            }

            else if (nodeName.equals("voiceHeared")
                    || nodeName.equals("voiceDel")
                    || nodeName.equals("voiceFavAdd")
                    || nodeName.equals("voiceFavCancel")
                    || nodeName.equals("musicFavAdd")
                    || nodeName.equals("musicFavCancel")
                    || nodeName.equals("musicBoxDel")) {

                if (audioObj == null) {
                    audioObj = new AudioObj();

                }

            }

            else if (nodeName.equals("voice") || nodeName.equals("music")) {
                // An item is appended to the audio list when one of the list elements came first.
                // Otherwise it fills the single audioObj created by an action element such as
                // voiceDel.
                if (audio != null) {
                    AudioObj au = new AudioObj();
                    audio.add(au);
                    result = au.parse(nodeName, attributes);
                } else {
                    result = audioObj.parse(nodeName, attributes);
                }
            } else if (nodeName.equals("datingInfo")) {
                if (user == null) {
                    user = new UserInfo();
                }
                // Only the id attribute of datingInfo is taken; the others are ignored.
                int len = attributes.getLength();

                for (int i = 0; i < len; i++) {
                    String attriName = attributes.getLocalName(i);
                    String attriValue = attributes.getValue(i);
                    if (attriName.equals("id")) {
                        user.setId(attriValue);
                    }

                }
            }

        } catch (Exception e) {
            result = false;
        }
        return result;
    }

}
