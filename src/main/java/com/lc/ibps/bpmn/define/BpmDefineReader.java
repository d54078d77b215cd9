/*
 * Turns a definition row's BPMN 2.0 XML into a process model and caches it by definition ID.
 * getBpmProcDefine loads and parses on a cache miss; getNode, findNode and
 * findNodeNoStartEndBehand all go through it. Parsing first builds every recognised node keyed by
 * ID, then links nodes along the sequence flows, so flows may appear anywhere in the XML. Process
 * and node extension elements supply flags, the business object, variables, user conditions and
 * plugins.
 */
package com.lc.ibps.bpmn.define;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.node.AutoTaskDefine;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.model.define.BpmProcDefine;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.model.define.BpmVariableDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.plugin.core.context.BpmPluginContext;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;
import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * <pre>
 * 描述：流程定义读取器：用 JDK 的 DOM 解析定义行的 BPMN 2.0 XML，按定义ID缓存。
 * 节点：startEvent、endEvent、userTask（带 multiInstanceLoopCharacteristics 为会签任务）、serviceTask、exclusiveGateway；
 * sequenceFlow 连接节点，conditionExpression 为 Groovy 条件。
 * 扩展元素（extensionElements 下，本项目命名空间）：流程的 attributes（allowTransTo）、bo（key、version）、var（key、name、dataType）；
 * 节点的 var、conditions（人员条件 JSON 数组）、plugin（type，内容为插件 JSON）。
 * </pre>
 */
@Service
public class BpmDefineReader implements IBpmDefineReader {
	/**
	 * Entries stay for the life of the bean; nothing in this class removes them, so a definition
	 * ID is parsed at most once per miss.
	 */
	private final Map<String, BpmProcDefine> cache = new ConcurrentHashMap<String, BpmProcDefine>();

	@Resource
	@Lazy
	private BpmDefineRepository bpmDefineRepository;

	@Override
	public IBpmProcDefine<IBpmProcExtendDefine> getBpmProcDefine(String defId) {
		BpmProcDefine define = cache.get(defId);
		// Two threads that miss at the same time each parse and store; the later put replaces the
		// earlier one.
		if (define == null) {
			BpmDefinePo po = bpmDefineRepository.get(defId);
			// An unknown ID is not cached, so later calls query the repository again.
			if (po == null) {
				return null;
			}
			define = parse(po);
			cache.put(defId, define);
		}
		return define;
	}

	@Override
	public IBpmNodeDefine getNode(String defId, String nodeId) {
		// Linear scan over the cached node list; returns null when the ID is absent or the
		// definition is unknown.
		for (IBpmNodeDefine node : findNode(defId)) {
			if (node.getNodeId().equals(nodeId)) {
				return node;
			}
		}
		return null;
	}

	@Override
	public List<IBpmNodeDefine> findNode(String defId) {
		IBpmProcDefine<IBpmProcExtendDefine> define = getBpmProcDefine(defId);
		// An unknown definition gives a new empty list, so callers can iterate without a null
		// check.
		return define == null ? new ArrayList<IBpmNodeDefine>() : define.getBpmnNodeDefineList();
	}

	/** 逆着连线找出给定节点之前的节点，近的在前 */
	@Override
	public List<IBpmNodeDefine> findNodeNoStartEndBehand(String defId, String nodeId) {
		IBpmNodeDefine node = getNode(defId, nodeId);
		Set<IBpmNodeDefine> before = new LinkedHashSet<IBpmNodeDefine>();
		List<IBpmNodeDefine> queue = new ArrayList<IBpmNodeDefine>();
		if (node != null) {
			queue.add(node);
		}
		for (int i = 0; i < queue.size(); i++) {
			for (IBpmNodeDefine incoming : queue.get(i).getIncomingNodeList()) {
				// Skipping the start node keeps it out of the result when a loop leads back to it,
				// and Set.add returning false stops each node from being queued twice.
				if (incoming != node && before.add(incoming)) {
					queue.add(incoming);
				}
			}
		}
		// Start and end events are filtered only after the walk, so nodes behind them are still
		// reached.
		before.removeIf(n -> n.getType() == NodeType.START || n.getType() == NodeType.END);
		return new ArrayList<IBpmNodeDefine>(before);
	}

	private BpmProcDefine parse(BpmDefinePo po) {
		BpmProcDefine define = new BpmProcDefine(po.getDefId(), po.getDefKey(), po.getName());
		// The cast relies on BpmProcDefine creating a BpmProcExtendDefine.
		BpmProcExtendDefine ext = (BpmProcExtendDefine) define.getBpmProcExtendDefine();
		Element process;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness is needed for getLocalName, which the element matching below
			// depends on; without it every name lookup would return null.
			factory.setNamespaceAware(true);
			// Any XML that contains a DOCTYPE declaration fails to parse and ends in the exception
			// below.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(po.getBpmnXml()))).getDocumentElement();
			// The root is either the process itself or a wrapper whose first process child is
			// taken; a wrapper with no process throws inside the try and is reported with the
			// definition ID.
			process = "process".equals(root.getLocalName()) ? root : children(root, "process").get(0);
		} catch (Exception e) {
			throw new IllegalStateException("流程定义XML解析失败：" + po.getDefId() + "，" + e.getMessage(), e);
		}
		for (Element el : extension(process, "attributes")) {
			// With several attributes elements, the last one decides the flag.
			ext.getExtendAttributes().setAllowTransTo(Boolean.parseBoolean(el.getAttribute("allowTransTo")));
		}
		for (Element el : extension(process, "bo")) {
			// version must be an integer string; this runs outside the try, so a bad value throws
			// NumberFormatException as it is.
			ext.setBoDefine(new ProcBoDefine(el.getAttribute("key"), Integer.valueOf(el.getAttribute("version"))));
		}
		addVars(process, ext.getVarList());
		Map<String, BaseNodeDefine> nodes = new LinkedHashMap<String, BaseNodeDefine>();
		// All direct children are visited; kinds without a case here, such as sequenceFlow or
		// extensionElements, reach the default branch and are neither built nor searched for
		// variables.
		for (Element el : children(process, null)) {
			String id = el.getAttribute("id");
			String name = el.getAttribute("name");
			BaseNodeDefine node;
			switch (el.getLocalName()) {
			case "startEvent":
				node = new BaseNodeDefine(id, name, NodeType.START);
				break;
			case "endEvent":
				node = new BaseNodeDefine(id, name, NodeType.END);
				break;
			case "userTask":
				// A multiInstanceLoopCharacteristics child turns a userTask into a sign task; the
				// last conditions element wins.
				node = new BaseNodeDefine(id, name, children(el, "multiInstanceLoopCharacteristics").isEmpty() ? NodeType.USERTASK : NodeType.SIGNTASK);
				for (Element c : extension(el, "conditions")) {
					node.setUserConditions(c.getTextContent().trim());
				}
				break;
			case "serviceTask":
				AutoTaskDefine task = new AutoTaskDefine(id, name);
				for (Element p : extension(el, "plugin")) {
					// The plugin JSON is parsed here, at load time, so a bad plugin body fails the
					// whole definition.
					BpmPluginContext context = new BpmPluginContext(p.getAttribute("type"), name);
					context.parse(p.getTextContent().trim());
					task.setAutoTaskBpmPluginContext(context);
				}
				node = task;
				break;
			case "exclusiveGateway":
				node = new BaseNodeDefine(id, name, NodeType.EXCLUSIVEGATEWAY);
				break;
			default:
				continue;
			}
			// Node variables are stored under the node ID, separate from the process-level list
			// filled earlier.
			addVars(el, ext.getVarList(id));
			nodes.put(id, node);
		}
		// Flows are linked only after every node exists; each sourceRef and targetRef must name a
		// node built above.
		for (Element flow : children(process, "sequenceFlow")) {
			BaseNodeDefine source = nodes.get(flow.getAttribute("sourceRef"));
			BaseNodeDefine target = nodes.get(flow.getAttribute("targetRef"));
			source.getOutgoingNodeList().add(target);
			target.getIncomingNodeList().add(source);
			for (Element condition : children(flow, "conditionExpression")) {
				// The script is stored on the source, keyed by the target ID.
				source.getOutgoingConditions().put(target.getNodeId(), condition.getTextContent().trim());
			}
		}
		// LinkedHashMap keeps document order, so the node list follows the XML.
		define.getBpmnNodeDefineList().addAll(nodes.values());
		return define;
	}

	/**
	 * Reads each var element of the element's extensionElements into the given list in document
	 * order.
	 */
	private static void addVars(Element el, List<IBpmVariableDefine> list) {
		for (Element var : extension(el, "var")) {
			list.add(new BpmVariableDefine(var.getAttribute("key"), var.getAttribute("name"), var.getAttribute("dataType")));
		}
	}

	/** 元素的 extensionElements 下给定本地名的元素 */
	private static List<Element> extension(Element el, String localName) {
		List<Element> list = new ArrayList<Element>();
		for (Element ext : children(el, "extensionElements")) {
			list.addAll(children(ext, localName));
		}
		return list;
	}

	/** 给定本地名（null 为全部）的子元素 */
	private static List<Element> children(Element el, String localName) {
		List<Element> list = new ArrayList<Element>();
		// Only direct children are walked, not deeper descendants; text and comment nodes are
		// skipped.
		for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				list.add((Element) n);
			}
		}
		return list;
	}
}
