/*
 * Builds a collapsible tree of document links for the record that is open in an application, and
 * writes it into the page as a JavaScript block of writeTop, writeParent, writeItem and endLevel
 * calls. buildTree reads from settings resources which applications and relationships to show. It
 * asks the doclink service for the doc types linked to each record and queues one LinkDocsTreeLine
 * per tree node in a vector. writeEndOfDD then renders those lines in order, between a script
 * preamble and the closing tags. setContextVars must run before buildTree. The instance keeps its
 * vector and built flag between requests, so a later call can replay the tree without querying
 * again.
 */
package psdi.jsp.common.linkdocs;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import psdi.app.doclink.DoclinkServiceRemote;
import psdi.jsp.beans.HierarchyMboSetBean;
import psdi.jsp.beans.JavaScriptGenerator;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.MenuStorage;
import psdi.jsp.util.Resource;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;
import psdi.util.MXSession;

/**
 * One instance is expected in the application context under "linkdocstree", which is where
 * rebuildTree looks for it.
 */
public class TreeBuilder
{
	/**
	 * Tree nodes in the order they will be rendered; the vector survives between calls so
	 * printExistingTree can write the same nodes again.
	 */
	private Vector linkDocTreeVec = new Vector();
	private LinkDocsTreeLine ddLine;
	private int size = 0;
	private String spacer = ":";
	private PageContext pageContext = null;
	private HierarchyMboSetBean linkDocTreeMboSetBean = null;
	private String typeID = "LOC";
	private String tab = "LOC";
	private String forwardPage = "";
	private String top = "";
	private String withinloc = "";
	private String toplevel = "";
	private String add =  "";
	private String system = "";
	private String newsystem = "";
	private String status = "";
	private String opened = "";
	private String printString = "";
	private String scroll = "0,0";
	private String DDPage = null;
	private String fromPage = null;
	private String MboAttribute = null;
	private MboSetBean mboSetBean = null;
	private HierarchyMboSetBean DescMboSetBean = null;
	private int itemCount = 0;
	/**
	 * Index at which addaLine inserts the next node; buildTree resets it to zero together with the
	 * vector, so during a build it matches the vector size and each insert acts as an append.
	 */
	private int pointer = 0;
	private int currentLevel = - 1;
	private int newParent = 0;
	private int lines = 0;
	private String DescLine = null;
	private JspWriter output;
	private HttpServletRequest request = null;
	private SAContext sac = null;
	private HttpSession session = null;
	private MboSetRemote children = null;
	private boolean refresh = false;
	private boolean query = false;
	private String key = null;
	private int childrenAdded = 0;
	/**
	 * Set once buildTree finishes; while it is true, buildTree replays the stored vector instead
	 * of querying, and writeStartOfDD tells setup that the tree is not new.
	 */
	private boolean treeBuilt = false;
	/**
	 * Link prefixes for the images of level 1, 2 and 3 nodes; buildTree resets them for each
	 * application, and for related records the level 3 link points to the read-only properties
	 * page.
	 */
	private String L1Target = "";
	private String L2Target = "";
	private String L3Target = "";


	/**
	 * Binds the writer, request and session of the current page; the session must already exist,
	 * since it is fetched without creating one. The SAContext is looked up only when the session
	 * names a current application, and buildTree later needs it for the "rec" and "doctypes"
	 * beans.
	 */
	public void setContextVars(String mboAttribute, String spacer, PageContext pageContext)
	{
		this.spacer = spacer;
		this.pageContext = pageContext;
		this.output = this.pageContext.getOut();
		this.request = (HttpServletRequest) this.pageContext.getRequest();
		this.session = this.request.getSession(false);
		String key = (String) this.session.getAttribute("currentApp");
		if (!Util.isNull(key))
		{
			this.sac = SAContext.get(this.session, key);
		}
	}

	public void setTreeBuild(boolean builtTree)
	{
		this.treeBuilt = builtTree;
	}

	/**
	 * Clears the built flag on the tree stored for the current application, so its next buildTree
	 * queries the doclinks again; it returns without action when there is no session or no current
	 * application.
	 */
	public static void rebuildTree(HttpSession session)
	{
		if (session == null)
		{
			return;
		}
		String appName = (String) session.getAttribute("currentApp");
		if (Util.isNull(appName))
		{
			return;
		}
		SAContext sac = SAContext.get(session, appName);
		TreeBuilder treeBuilder = (TreeBuilder) sac.getValue("linkdocstree");
		treeBuilder.setTreeBuild(false);
	}

	/**
	 * Writes the whole tree script to the page. On a first call, or after rebuildTree, it walks
	 * every configured application and collects the records to show. It then adds level 1 nodes
	 * for records, level 2 for doc types and level 3 for documents, and closes each opened parent
	 * with an end line. Any exception is printed and stops the build, leaving the flag unset, so
	 * the next call tries again.
	 */
	public void buildTree(MaxAppsBean maxApps)
	{
		// process encoding parameter
		String encoding = pageContext.getRequest().getCharacterEncoding();
		String contentType = null;
		// The charset is appended only when the request reports a real encoding; a missing one, or
		// the text "null", leaves the response content type untouched.
		if (encoding != null && !encoding.equals("") && !encoding.equalsIgnoreCase("null"))
		{
			String charSet = ";charset=" + encoding;
			contentType = "text/plain" + charSet;
			pageContext.getResponse().setContentType(contentType);
		}

		try
		{
			if (this.treeBuilt)
			{
				printExistingTree();
				return;
			}
			// A fresh build discards previous nodes and restarts the counters, so nodes from an
			// earlier tree are never mixed in.
			this.linkDocTreeVec = new Vector();
			this.size = 0;
			this.pointer = 0;
			this.lines = 0;

			String L1IMAGE = Resource.getMessage(this.request, "jspmessages", "L1image");
			String L2IMAGE = Resource.getMessage(this.request, "jspmessages", "L2image");
			String L3IMAGE = Resource.getMessage(this.request, "jspmessages", "L3image");
			String L1IMAGETOOLTIP = Resource.getMessage(this.request, "jspmessages", "L1imagetooltip");
			String L2IMAGETOOLTIP = Resource.getMessage(this.request, "jspmessages", "L2imagetooltip");
			String L3IMAGETOOLTIP = Resource.getMessage(this.request, "jspmessages", "L3imagetooltip");
			String L3TEXTTOOLTIP = Resource.getMessage(this.request, "jspmessages", "L3texttooltip");

			// get apps and relationships from the settings resource
			String appName = (String) this.session.getAttribute("currentApp");
			if (Util.isNull(appName))
			{
				return;
			}
			// Setting keys are derived from the application: for a prefix P, the application list
			// is read from "PAPPS" and the relationships from "PREL".
			String apps = Util.getApp(appName);
			String appsResource = apps;
			String relResource = apps;
			if (apps != null)
			{
				appsResource = apps + "APPS";
				relResource = apps + "REL";
			}
			String APPS = Resource.getMessage(request, "jspsettings", appsResource);
			String REL = Resource.getMessage(request, "jspsettings", relResource);

			// Both lists are colon separated and paired by position. With APPS "A:B" and REL
			// "SELF:R1.R2", A shows its own record and B shows the records reached through R1.R2.
			// Each application token consumes one relationship token, so a shorter REL makes
			// nextToken throw, and the outer catch ends the build.
			StringTokenizer appsTokenizer = new StringTokenizer(APPS, ":");
			StringTokenizer relTokenizer = new StringTokenizer(REL, ":");
			// The current row of this bean is the record the tree describes; a negative row means
			// no record is open, so no level 1 node is queued for that application.
			MboSetBean mboSetBean = (MboSetBean)this.sac.getValue("rec");
			MXSession mxSession = (MXSession)this.session.getAttribute("MXSession");
			// The doclink service is looked up through the MXSession, which must be stored in the
			// session under "MXSession".
			DoclinkServiceRemote doclinkS = (DoclinkServiceRemote) mxSession.lookup("DOCLINK");
			DocTypesBean docTypesBean = (DocTypesBean) this.sac.getValue("doctypes");

			// set up tree with open tags
			writeStartOfDD();

			int counter = 1;
			while (appsTokenizer.hasMoreTokens())
			{
				appName = appsTokenizer.nextToken();
				String toolTipText = getAppDescription(appName);
				String relName = relTokenizer.nextToken();
				String drillTo = "";
				MboSetRemote mboSetRemote = null;
				MboRemote mboRemote = null;
				LinkedList recList = new LinkedList();
				// SELF means the open record itself: the top "Linked Docs" line is written, and at
				// most one record, the current row, is queued.
				if (relName.equalsIgnoreCase("SELF"))
				{
					L1Target = "../../common/linkdocs/definedoctypes.jsp?appname=";
					L2Target = "../../common/linkdocs/addmodifydoclinks.jsp?appname=";
					L3Target = "../../common/linkdocs/linkproperties.jsp?document=";
					String level1Line = "Linked Docs";
					printTopParentLine(level1Line, toolTipText);
					String recKeyAttr = maxApps.keyColumn(appName);
					// make sure we have a record to work with in this set
					if (mboSetBean.getCurrentRow() >= 0)
					{
						String recKey = mboSetBean.getString(recKeyAttr);
						String recKeyDesc = recKey;
						// For the failure application the label shows the related failure code,
						// while recKey still holds the raw key used for lookups and links.
						if (appName.equalsIgnoreCase("failure"))
						{
							recKeyAttr = "FAILURECODE.FAILURECODE";
							recKeyDesc = mboSetBean.getString(recKeyAttr);
						}
						// The description falls back first to name, then to the item description
						// for inventor or the failure code description for failure.
						String recDesc = mboSetBean.getString("description");
						if (Util.isNull(recDesc))
						{
							recDesc = mboSetBean.getString("name");
						}
						if (Util.isNull(recDesc) && appName.equalsIgnoreCase("inventor"))
						{
							recDesc = mboSetBean.getString("item.description");
						}
						if (Util.isNull(recDesc) && appName.equalsIgnoreCase("failure"))
						{
							recDesc = mboSetBean.getString("failurecode.description");
						}
						recList.add(new RecordInfo(recKey, recKeyDesc, recDesc));
					}
				}
				else
				{
					L1Target = "../../common/linkdocs/definedoctypes.jsp?foreignapp=true&appname=";
					L2Target = "../../common/linkdocs/addmodifydoclinks.jsp?foreignapp=true&appname=";
					L3Target = "../../common/linkdocs/linkpropertiesreadonly.jsp?document=";
					// The first path segment names the relationship on the current record; the
					// rest, with a trailing dot, prefixes attribute names on each related record.
					// For "R1.R2.R3", rel1 is "R1" and rel2 is "R2.R3.", so the key is read as
					// "R2.R3." plus the key column; for "R1" alone, rel2 stays empty and the key
					// is read directly.
					StringTokenizer relTokenizer2 = new StringTokenizer(relName, ".");
					String rel1 = relTokenizer2.nextToken();
					String rel2 = "";
					if (relTokenizer2.hasMoreTokens())
					{
						rel2 = relName.substring(relName.indexOf('.') + 1);
						rel2 = rel2 + ".";
					}
					String recKeyAttr = maxApps.keyColumn(appName);
					String compKeyAttr = relName + "." + recKeyAttr;
					// make sure we have some related records to work with
					if (mboSetBean.getCurrentRow() >= 0)
					{
						mboSetRemote = mboSetBean.getMbo().getMboSet(rel1);
						mboRemote = null;
						int recordNumber = 0;
						// getMbo returns null past the last record, so this walks every record of
						// the relation in order.
						while ((mboRemote = mboSetRemote.getMbo(recordNumber)) != null)
						{
							String recKey = mboRemote.getString(rel2 + recKeyAttr);
							String recKeyDesc = recKey;
							String recDesc = "";
							// A related object without a description or name attribute throws
							// here; the error is ignored, so the description falls back to name
							// and otherwise stays empty.
							try
							{
								recDesc = mboRemote.getMboValueData(rel2 + "description").getData();
							}
							catch (Exception e)
							{
							}
							if (Util.isNull(recDesc))
							{
								try
								{
									recDesc = mboRemote.getString(rel2 + "name");
								}
								catch (Exception e)
								{
								}
							}
							recordNumber++;
							recList.add(new RecordInfo(recKey, recKeyDesc, recDesc));
						}
					}
				}
				Iterator linkedDocTypesIt = null;
				// Records whether the level 1 node was opened as a parent, so an end line for
				// level 1 is added only when there is a parent to close.
				boolean children = false;
				// loop through relationship record list, creating an application element for each one
				while (! recList.isEmpty())
				{
					// create & write out first tree level i.e. application
					RecordInfo recInfo = (RecordInfo) recList.removeFirst();
					String recKey = recInfo.getRecKey();
					String recKeyDesc = recInfo.getKeyDesc();
					String recDesc = recInfo.getRecDesc();
					// Double quotes in the description become HTML entities before the whole line
					// is also escaped for JavaScript.
					recDesc = Util.replaceString(recDesc, "\"", "&quot;");
					// The map is keyed by doc type, so TreeMap iteration lists doc types in sorted
					// key order; each value is the set of doclinks for this record under that
					// type.
					TreeMap tMap = doclinkS.getAppDoctypeLinks(appName, maxApps.keyTable(appName), maxApps.keyColumn(appName), recKey, mxSession.getUserInfo());
					linkedDocTypesIt = tMap.keySet().iterator();
					// A record with at least one linked doc type becomes an expandable parent;
					// otherwise it is a leaf, and its image still links to the doc type page.
					if (linkedDocTypesIt.hasNext())
					{
						// we have one or more doc links
						String level1Line = null;
						// With application description D, key K and record description R, the line
						// reads "D K : R"; with no key it is just "D".
						if (Util.isNull(recKey))
						{
							level1Line = toolTipText;
						}
						else
						{
							level1Line = toolTipText + " " + recKeyDesc + " : " + recDesc;
						}
						children = true;
						printParentLine(1, appName, jsEscape(level1Line), L1IMAGE, L1Target + appName, L1IMAGETOOLTIP);
					}
					else
					{
						// application has no doc links i.e. no "docinfo" nodes beneath it
						String level1Line = null;
						if (Util.isNull(recKey))
						{
							level1Line = toolTipText;
						}
						else
						{
							level1Line = toolTipText + " " + recKeyDesc + " : " + recDesc;
						}
						children = false;
						printChildLine(1, appName, jsEscape(level1Line), null, null, L1IMAGE, L1Target + appName, L1IMAGETOOLTIP);
					}
					// loop through application child nodes which are the linked doc types
					while (linkedDocTypesIt.hasNext())
					{
						String linkedDocType = (String) linkedDocTypesIt.next();
						MboSetRemote docLinksMbos = (MboSetRemote) tMap.get(linkedDocType);
						// A doc type with no doclinks becomes a leaf whose image links to the add
						// or modify page for this record and type.
						if (docLinksMbos.isEmpty())
						{
							// no doc links for this record under this doc type
							String level2Line = linkedDocType + " : " + docTypesBean.getDescription(linkedDocType);
							printChildLine(2, appName + ":" + recKey + ":" + linkedDocType, jsEscape(level2Line), null, null, L2IMAGE, L2Target + appName + "&keyvalue=" + recKey + "&doctype=" + linkedDocType, L2IMAGETOOLTIP);
							continue;
						}
						// we have one or more doc links for this doc type so create a level 2 node for the doc type
						String level2Line = linkedDocType + " : " + docTypesBean.getDescription(linkedDocType);
						// Every parent written here is matched by the printEndLevel(2) after its
						// documents, which keeps opened and closed levels balanced for the script.
						printParentLine(2, appName + ":" + recKey + ":" + linkedDocType, jsEscape(level2Line), L2IMAGE, L2Target + appName + "&keyvalue=" + recKey + "&doctype=" + linkedDocType, L2IMAGETOOLTIP);
						// loop through level 3 nodes (i.e. doc links)
						for (int i = 0; i < docLinksMbos.count(); i++)
						{
							MboRemote doclinksMbo = docLinksMbos.getMbo(i);
							if (doclinksMbo != null)
							{
								String document = doclinksMbo.getString("DOCUMENT");
								String viewUrl = doclinksMbo.getString("weburl");
								String docDesc = "";
								String desc = document;
								MboRemote docInfoMbo = null;
								// A doclink without a docinfo record still gets a node; its
								// docinfo fields then show as empty.
								MboSetRemote docInfoMboSet = doclinksMbo.getMboSet("DOCINFO");
								if (docInfoMboSet.isEmpty())
								{
									// no docinfo record for some reason
								}
								else
								{
									docInfoMbo = docInfoMboSet.getMbo(0);
								}
								// add configured fields, each given as "table.field"
								String field = "";
								String docInfoTable = "";
								String docInfoField = "";
								String docInfoData = "";
								StringTokenizer docInfoTokenizer;
								// The configured list is read again for each document and replaces
								// any text given through setUpDescription.
								DescLine = Resource.getMessage(this.request, "jspsettings", "LINKDOCSDrillDownFieldList");
								docInfoTokenizer = new StringTokenizer(DescLine, ",");
								// Each comma separated entry is "table.field"; doclinks fields
								// come from the link record and docinfo fields from its first
								// docinfo record. With document "D1" and entries
								// "doclinks.x,docinfo.y" holding "a" and "b", desc becomes "D1 : a
								// : b". An entry missing a part keeps the table or field from the
								// previous entry.
								while (docInfoTokenizer.hasMoreTokens())
								{
									field = docInfoTokenizer.nextToken();
									StringTokenizer fieldTokenizer = new StringTokenizer(field, ".");
									if (fieldTokenizer.hasMoreTokens())
									{
										docInfoTable = fieldTokenizer.nextToken().trim();
									}
									if (fieldTokenizer.hasMoreTokens())
									{
										docInfoField = fieldTokenizer.nextToken().trim();
									}
									if (docInfoTable.equalsIgnoreCase("doclinks"))
									{
										docInfoData = doclinksMbo.getString(docInfoField);
									}
									if (docInfoTable.equalsIgnoreCase("docinfo"))
									{
										docInfoData = (docInfoMbo != null) ? docInfoMbo.getString(docInfoField) : "";
									}
									desc += " : " + docInfoData;
								} // while fields to display
								// Level 3 text is formatted by formatDataString rather than
								// jsEscape, and getChildLine writes node text without further
								// escaping.
								docDesc = JavaScriptGenerator.formatDataString(desc);
								// The document text links to its web URL, while the image opens
								// the properties page for that document, doc type and key.
								printChildLine(3, document, docDesc, viewUrl, L3TEXTTOOLTIP, L3IMAGE, L3Target + document + "&doctype=" + linkedDocType + "&keyvalue=" + recKey, L3IMAGETOOLTIP);
							}	// if tree node Mbo set item not empty
						}	// for each doc links mbo
						printEndLevel(2);
					} // while there are linked doc types to deal with
					if (children)
					{
						printEndLevel(1);
					}
				} // while rec list not empty
			} // while there is a next application and relationship
			// Nodes reach the page only here, after every application is processed, so an
			// exception midway leaves out the tree lines and the closing script tag.
			writeEndOfDD();
			this.treeBuilt = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static String jsEscape(String value)
	{
		if (value == null)
		{
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length() + 16);
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\u003c"); break;
				case '>': sb.append("\\u003e"); break;
				case '&': sb.append("\\u0026"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Needs a MenuStorage object in the session; the description it returns serves as the level 1
	 * label and, for SELF, as the top line text.
	 */
	private String getAppDescription(String appName)
	{
		MenuStorage menuStorage = (MenuStorage)this.session.getAttribute("MenuStorage");
		return menuStorage.getAppDescription(appName);
	}

	/**
	 * A new top also clears the pending add value and resets the scroll position to "0,0"; the top
	 * is later written out as HIERTOP.
	 */
	public void setTop(String top)
	{
		this.top = top;
		this.toplevel = top;
		if (this.toplevel.equals("*"))
		{
			String topLevel = "";
		}
		this.add = "";
		this.scroll = "0,0";
	}

	/**
	 * Changing the location scope clears the top level and resets add and scroll, the same way
	 * setTop does.
	 */
	public void setWithinLoc(String withinloc)
	{
		this.withinloc = withinloc;
		this.toplevel = "";
		this.add = "";
		this.scroll = "0,0";
	}

	public void setUpDescription(String desc)
	{
		DescLine = desc;
	}

	public void setScroll(String scroll)
	{
		this.scroll = scroll;
	}

	public void setQuery(boolean bool)
	{
		query = bool;
	}

	public boolean getQuery()
	{
		return query;
	}

	public void setFromPage(String from)
	{
		fromPage = from;
	}

	public String getFromPage()
	{
		return fromPage;
	}

	public void setMboSetBean(MboSetBean mboSetBean, String attribute)
	{
		this.mboSetBean = mboSetBean;
		this.MboAttribute = attribute;
	}

	public String getMboAttribute()
	{
		return this.MboAttribute;
	}

	public MboSetBean getMboSetBean()
	{
		return this.mboSetBean;
	}

	public void setLevel(int level)
	{
		currentLevel = level;
	}

	public void setPageContext(PageContext pageContext)
	{
		this.pageContext = pageContext;
	}

	/**
	 * An empty system name is stored as PRIMARY.
	 */
	public void setSystem(String system)
	{
		if (system.equals(""))
		{
			system = "PRIMARY";
		}
		if (!this.system.equals(system) && equals("locations"))
		{
			clearVector();
		}
		this.system = system;
	}

	public void setClicked(int parentNum)
	{
		newParent = parentNum;
	}

	/**
	 * Replays the stored nodes; because the built flag is set, writeStartOfDD passes -1 to setup
	 * instead of 1.
	 */
	public void printExistingTree() throws IOException, MXException
	{
		writeStartOfDD();
		writeEndOfDD();
	}

	private void printTopParentLine(String lineKey, String lineText)
	{
		// A level 0 line renders through getTopLine, which uses only the key and text.
		addaLine(0, true, lineKey, lineText, null, null, null, null, null, true);
	}

	private void printParentLine(int level, String lineKey, String lineText, String imageFile, String imageLink, String imageToolTip)
	{
		addaLine(level, true, lineKey, lineText, null, null, imageFile, imageLink, imageToolTip, true);
	}

	private void printChildLine(int level, String lineKey, String lineText, String textLink, String textToolTip, String imageFile, String imageLink, String imageToolTip)
	{
		addaLine(level, false, lineKey, lineText, textLink, textToolTip, imageFile, imageLink, imageToolTip, true);
	}

	/**
	 * A null key marks an end line, which getBuiltLine renders as endLevel() indented for the
	 * level.
	 */
	private void printEndLevel(int level)
	{
		addaLine(level, false, null, null, null, null, null, null, null, true);
	}

	/**
	 * set up generic data-driven code
	 */
	public void writeStartOfDD()
	{
		// Opens the script and defines the image paths and globals the tree script uses; setup
		// receives -1 for a replayed tree and 1 for a freshly built one.
		printLine("<script language='JavaScript1.2'>");
		printLine(" ");
		printLine("var parentNumber = 0\t");
		printLine("var DDType = \"linkdocs\"");
		printLine("ReturnAllowed = false");
		this.printLine("var returnImage =  \"../../images/drill_select.gif\"");
		this.printLine("var noreturnImage = \"../../images/drill_no_select.gif\"");
		this.printLine("var img_width = 20");
		this.printLine("var child = \"../../images/child_linkdocs.gif\"");
		this.printLine("var plus = \"../../images/plus_linkdocs.gif\"");
		this.printLine("var minus = \"../../images/minus_linkdocs.gif\"");
		this.printLine("var blank = \"../../images/blank.gif\"");
		if (treeBuilt)
		{
			printLine("setup('linkdocs','-1')");
		}
		else
		{
			printLine("setup('linkdocs','1')");
		}
		printLine(" ");
	}

	public void writeEndOfDD()
	{
		// All queued nodes are written, in the order they were added, before HIERTOP and the
		// closing tag.
		printItOut();
		printLine("");
		printLine("HIERTOP = '" + this.top + "'");
		printLine("");
		printLine("");
		printLine("</script>");
		printLine("<BR>");
	}

	public void printLine(String message)
	{
		try
		{
			// The writer is fetched again on every call because setPageContext may have swapped in
			// a new page; write failures are ignored.
			this.output = this.pageContext.getOut();
			this.output.println(message);
		}
		catch (IOException e) {}
	}

	// Add a line to the DD Tree Array
	public void addaLine(int level, boolean parent, String key, String text, String textLink, String textToolTip, String image, String imageLink, String imageToolTip, boolean filled)
	{
		// Inserts at the current pointer, then advances it along with the line count, so
		// consecutive calls keep their call order in the vector.
		if (key != "")
		{
			putLine(level, parent, key, text, textLink, textToolTip, image, imageLink, imageToolTip, filled, this.pointer);
			this.lines++;
			this.pointer++;
		}
	}

	// Print out entire array
	public void printItOut()
	{
		int counter = 0;
		int size = 0;
		String builtLine = "";
		size = getVecSize();
		for (int j = 0; j < size; j++)
		{
			builtLine = getBuiltLine(j);
			printLine(builtLine);
		}
	}

	public int getVecSize()
	{
		return linkDocTreeVec.size();
	}

	public void clearVector()
	{
		// Empties the stored nodes and the size counter; the built flag is left as it is.
		this.linkDocTreeVec.setSize(0);
		this.size = 0;
	}

	/**
	 * The dispatch order matters. Level 0 is checked first, so the top line is never treated as an
	 * end or parent line. A null key then marks an end line before the parent flag is looked at.
	 */
	public String getBuiltLine(int optPointer)
	{
		this.ddLine = (LinkDocsTreeLine) this.linkDocTreeVec.elementAt(optPointer);
		if (ddLine.level == 0)
		{
			return ddLine.getTopLine();
		}
		else if (ddLine.getKey() == null)
		{
			return ddLine.getEndLevel();
		}
		else if (ddLine.isParent())
		{
			return ddLine.getParentLine();
		}
		else
		{
			return ddLine.getChildLine();
		}
	}

	// Add a line to the linkDocTreeVec
	public void putLine(int level, boolean parent, String key, String text, String textLink, String textToolTip, String image, String imageLink, String imageToolTip, boolean filled, int pointer)
	{
		this.ddLine = new LinkDocsTreeLine(level, parent, key, text, image, textLink, imageToolTip, textToolTip, filled, imageLink);
		// insertElementAt requires the pointer to lie between 0 and the current size.
		linkDocTreeVec.insertElementAt(this.ddLine, pointer);
		this.size = linkDocTreeVec.size();
	}

	/**
	 * Nested class for elements of doc links tree data
	 */
	class LinkDocsTreeLine
	{
		int level;
		boolean parent;
		String key;
		String text;
		String image;
		String textLink;
		String imageToolTip;
		String textToolTip;
		String imageLink;
		boolean filled;

		// Constructor
        public LinkDocsTreeLine (int level, boolean parent, String key, String text, String image, String textLink, String imageToolTip, String textToolTip, boolean filled, String imageLink)
        {
			this.level = level;
			this.parent = parent;
			this.key = key;
			this.text = text;
			this.image = image;
			this.textLink = textLink;
			this.imageToolTip = imageToolTip;
			this.textToolTip = textToolTip;
			this.filled = filled;
			this.imageLink = imageLink;

			// Text, image, text link and tooltips turn from null into empty strings so they never
			// render as the word null; key stays as given, because a null key marks an end line.
			if (this.text == null)
		this.text = "";
			if (this.image == null)
		this.image = "";
			if (this.textLink == null)
		this.textLink = "";
			if (this.imageToolTip == null)
		this.imageToolTip = "";
			if (this.textToolTip == null)
		this.textToolTip = "";
		}

		// Print out Parent line
	public String getParentLine()
	{
	    // Each level indents by three spaces, and the script receives the level minus one, so
	    // level 1 nodes arrive as 0. The text is written as given, so callers pass it already
	    // escaped, as buildTree does.
	    int i = 0;
		String indent = "";
		while (i < this.level)
		{
			indent = indent + "   ";
			i++;
			}
		return indent + "writeParent( " + (this.level - 1) + ",\"" + jsEscape(this.key) + "\",\"" + this.text + "\",1,\"" + jsEscape(this.image) + "\",\"" + jsEscape(this.imageLink) + "\",\"" + jsEscape(this.imageToolTip) + "\",\"" + jsEscape(this.textToolTip) + "\");";
		}

		// Print out Child Line
		public String getChildLine()
		{
		int i = 0;
		String indent = "";
		while (i < this.level)
		{
			indent = indent + "   ";
			i++;
		}
         // Backslashes in the text link become %%%% before escaping, so they reach the script as
         // that marker rather than as doubled backslashes. The field itself is replaced, so a
         // second call finds none left and yields the same line.
         this.textLink = Util.replaceString(this.textLink, "\\", "%%%%");

		return indent + "writeItem( " + (this.level - 1) +",\"" + jsEscape(this.key) + "\",\"" + this.text + "\",\""+ jsEscape(this.image) +"\",\""+jsEscape(this.imageLink)+"\",\""+jsEscape(this.imageToolTip)+"\",\""+jsEscape(this.textLink)+"\",\""+jsEscape(this.textToolTip)+"\");";
	}

		// top line
		public String getTopLine() {
			// Unlike parent and child lines, the top line escapes its text here, since the "Linked
			// Docs" text passed in is not escaped beforehand.
			return "writeTop( \"" + jsEscape(this.key) + "\",\"" + jsEscape(this.text) + "\");";
		}

		// End of level
		public String getEndLevel() {
			String indent = "";
			// End lines use the same three-space-per-level indentation as parent and child lines.
			for (int i = 0; i < this.level; i++) {
				indent = indent + "   ";
			}
			return indent + "endLevel()";
		}

		public boolean isParent() {
			return this.parent;
		}

		public String getKey() {
			return this.key;
		}
	} // end class LinkDocsTreeLine

	/**
	 * Class to hold details of a single record.
	 */
	class RecordInfo
	{
		/**
		 * recKey is the raw key passed to the doclink service and used in links, recKeyDesc is
		 * what the label shows, and recDesc is the description; recKey and recKeyDesc differ only
		 * for the failure application.
		 */
		String recKey;
		String recKeyDesc;
		String recDesc;

		public RecordInfo(String recKey, String recKeyDesc, String recDesc) {
			this.recKey = recKey;
			this.recKeyDesc = recKeyDesc;
			this.recDesc = recDesc;
		}

		public String getRecKey() {
			return this.recKey;
		}

		public String getKeyDesc() {
			return this.recKeyDesc;
		}

		public String getRecDesc() {
			return this.recDesc;
		}
	} // end class RecordInfo
} // end TreeBuilder
