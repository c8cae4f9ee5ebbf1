package com.jalsaria.yc.provider;

import com.jalsaria.yc.chat.data.SubscriptionItem;
import com.jalsaria.yc.chat.data.SubscriptionItem.ClickAction;

import java.util.ArrayList;
import java.util.List;

public class ClickActionRouter {

	private List<ClickActionParser> parserList = new ArrayList<ClickActionParser>();
	
	public void addParser(ClickActionParser parser) {
		if (parserList == null) {
			parserList = new ArrayList<ClickActionParser>();
		}
		
		parserList.add(parser);
	}
	
	/**
	 * Route and get the parser for the sub.
	* 
	* @param insub the sub data forwards from user 
	* @return the first parser that accepts the sub, or null
	*/
	public synchronized ClickActionParser route(SubscriptionItem insub) {
		if (insub == null || parserList == null) {
			return null;
		}

		ClickAction parsed;
		for (ClickActionParser parser : parserList) {
			try {
				parsed = insub.getClickAction();
				if (parser.parse(insub, parsed)) {
					return parser;
				}
			} catch (Exception ex) {
				continue;
			}
		}

		return null;
	}

}
