/*
 * Collects red envelope entries into a RedEnvResponse. Each hongbao start tag creates a RedEnv
 * from its remainAmount, name, amount and expire attributes, all kept as strings, and the matching
 * end tag appends it to the response's list. Element text adds nothing beyond what the base class
 * does.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.RedEnvResponse;
import com.netease.caipiao.common.types.RedEnv;

import org.kxml2.io.KXmlParser;

public class LotteryRedEnvListParser extends LotteryResponseParser {

	private RedEnv redEnv ;
	@Override
	public LotteryResponse createResponse() {
		return new RedEnvResponse();
	}

	protected void OnString(KXmlParser parser) { 
		super.OnString(parser); 
	}
	
	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		if ("hongbao".equals(curTag)) {
			redEnv = new RedEnv() ; 
			int count = parser.getAttributeCount() ; 		
			// Unknown attributes are ignored; if a name repeats, the last value wins.
			for (int i= 0;i<count; i++){
				String name = parser.getAttributeName(i);
				String text = parser.getAttributeValue(i);
				if ("remainAmount".equals(name)) {
					redEnv.setRemainAmount(text);
				}
				if ("name".equals(name)){
					redEnv.setName(text);
				}
				if ("amount".equals(name)){
					redEnv.setAmount(text);
				}
				if ("expire".equals(name)){
					redEnv.setExpire(text);
				}
			}
 		}
	}
	
	 
	protected void OnEndElement(KXmlParser parser) { 
		// curTag is read before super.OnEndElement runs, and the RedEnv added is the one created
		// at the latest hongbao start.
		if ("hongbao".equals(curTag)) {
			RedEnvResponse myResponse = ((RedEnvResponse) response);
			myResponse.getRedEnvList().add(redEnv);
		}
		super.OnEndElement(parser);
	}
}
