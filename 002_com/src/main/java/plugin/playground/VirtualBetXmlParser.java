/*
 * Fills a VirtualBetResponse from XML by mapping the text of the ifbet, result, resultDesc and
 * orderId elements onto one VirtualBetInfo.
 */
package plugin.playground;

import com.netease.caipiao.plugin.pluginplayground.types.VirtualBetInfo;

import org.kxml2.io.KXmlParser;

public class VirtualBetXmlParser  extends XmlResultParser {
    @Override
    public BaseResponse createResult() {
        return new VirtualBetResponse();
    }



    @Override
    public void onStartElement(KXmlParser parser) {
        // Ensures the info object exists before any text arrives, so onText can use it without a
        // null check.
        super.onStartElement(parser);
        VirtualBetResponse virtualBetResponse = (VirtualBetResponse)result;
        if(virtualBetResponse.getVirtualBetInfo()==null){
            virtualBetResponse.setVirtualBetInfo(new VirtualBetInfo());
        }
    }

    @Override
    public void onText(KXmlParser parser) {
        super.onText( parser);
        // Whitespace-only text between tags is ignored. The field is chosen by currentTag from the
        // superclass, and non-numeric ifbet or result text makes parseInt throw.
        String value = parser.getText().trim();
        if (value.length() == 0) {
            return;
        }
        VirtualBetResponse virtualBetResponse = (VirtualBetResponse)result;
        VirtualBetInfo virtualBetInfo = virtualBetResponse.getVirtualBetInfo();
        if ("ifbet".equals(currentTag)) {
            virtualBetInfo.setIfbet(Integer.parseInt(value));

        }else if ("result".equals(currentTag)) {
            virtualBetInfo.setResult(Integer.parseInt(value));

        } else if ("resultDesc".equals(currentTag)) {
            virtualBetInfo.setResultDesc(value);

        }  else if ("orderId".equals(currentTag)) {
            virtualBetInfo.setOrderId(value);

        }

    }

}
