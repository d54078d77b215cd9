/*
 * Serves the process designer's node settings: it reads process and node definitions through the
 * define reader and returns each answer wrapped in an APIResult, turning caught exceptions into
 * the ERROR_BPMN state through setExceptionResult. Condition previews go through the user plugin
 * query helper and then load each matched user by id from the party user service.
 * getAllBpmVariableDef merges process-wide and node-level variables and is shared by
 * autoTaskPluginGet, flowVar and getNodeVariable; flowVar also resolves the process business
 * object by its key. getOutgoingNodes walks the node graph recursively, gathering each reachable
 * successor once.
 */
package com.lc.ibps.bpmn.provider;

import com.google.common.collect.Maps;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.bpmn.api.IBpmNodeDefService;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.identity.IUserPluginQueryHelper;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.node.AutoTaskDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.plugin.context.IPluginContext;
import com.lc.ibps.bpmn.api.plugin.context.IPluginParser;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.plugin.BpmnPluginUtil;
import com.lc.ibps.bpmn.plugin.core.context.AbstractBpmPluginContext;
import com.lc.ibps.bpmn.utils.BpmUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.form.api.IBoDefService;
import com.lc.ibps.org.api.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "流程节点配置管理", value = "流程节点配置管理")
@Service
public class BpmNodeDefProvider extends GenericProvider implements IBpmNodeDefService {

    /**
     * Source of process and node definitions, used by every endpoint except conditionEdit and
     * previewCondition.
     */
    @Resource
    @Lazy
    private IBpmDefineReader bpmDefineReader;
    /**
     * Only previewCondition uses this, to turn a condition string and variables into user maps.
     */
    @Resource
    @Lazy
    private IUserPluginQueryHelper userPluginQueryHelper;
    /**
     * Turns each user id found in previewCondition into a full user record; a failed lookup ends
     * the preview.
     */
    @Autowired
    @Lazy
    private IPartyUserService partyUserService;
    /**
     * Read only by getBpmDefBo, which looks up the business object definition by the code held in
     * the process extension.
     */
    @Autowired
    @Lazy
    private IBoDefService boDefService;

    /**
     * Builds the data for the condition editor: the echoed node type, an extract flag and the node
     * user plugins as type/title pairs.
     */
    @ApiOperation(value = "节点人员条件", notes = "节点人员条件")
    @Override
    public APIResult<Map<String, Object>> conditionEdit(@ApiParam(name = "nodeType", value = "节点类型", required = false) @RequestParam(name = "nodeType", required = false) String nodeType) {
        APIResult<Map<String, Object>> result = new APIResult<>();
        Map<String, Object> conditionEditMap = Maps.newHashMap();
        try {
            String extract = null;
            // Sign task nodes always get the literal "extract"; any other type, including a null
            // nodeType, takes the configured property value.
            if (NodeType.SIGNTASK.getKey().equals(nodeType)) {
                extract = "extract";
            } else {
                extract = AppUtil.getProperty("bpm.def.node.user.extract");
            }
            conditionEditMap.put("nodeType", nodeType);
            conditionEditMap.put("extract", extract);

            List<?> nodeUserPluginList = BpmnPluginUtil.nodeUserPluginList();
            List<Map<String, String>> resultNodeUserPluginList = new ArrayList<>();
            if (BeanUtils.isNotEmpty(nodeUserPluginList)) {
                for (Object plugin : nodeUserPluginList) {
                    // Each plugin must implement both interfaces; one that does not throws
                    // ClassCastException, which the catch below handles, so nodeUserPluginList is
                    // then absent from the map.
                    IPluginParser parser = (IPluginParser) plugin;
                    IPluginContext context = (IPluginContext) plugin;
                    Map<String, String> pluginMap = Maps.newHashMap();
                    pluginMap.put("type", parser.getType());
                    pluginMap.put("title", context.getTitle());
                    resultNodeUserPluginList.add(pluginMap);
                }
            }
            conditionEditMap.put("nodeUserPluginList", resultNodeUserPluginList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        // Data is set outside the try, so after an error the caller gets the error state together
        // with whatever entries were already put.
        result.setData(conditionEditMap);
        return result;
    }

    /**
     * Returns the node list from findNodeNoStartEndBehand for the given node, along with the defId
     * and nodeId that were passed in.
     */
    @ApiOperation(value = "节点集合", notes = "节点集合")
    @Override
    public APIResult<Map<String, Object>> sameNodeDialog(@ApiParam(name = "defId", value = "defId", required = true) @RequestParam(name = "defId", required = true) String defId, @ApiParam(name = "nodeId", value = "nodeId", required = true) @RequestParam(name = "nodeId", required = true) String nodeId) {
        APIResult<Map<String, Object>> result = new APIResult<Map<String, Object>>();
        try {
            List<IBpmNodeDefine> nodeDefList = bpmDefineReader.findNodeNoStartEndBehand(defId, nodeId);
            Map<String, Object> sameNodeDialogMap = Maps.newHashMap();
            sameNodeDialogMap.put("defId", defId);
            sameNodeDialogMap.put("nodeId", nodeId);
            sameNodeDialogMap.put("nodeDefList", nodeDefList);
            result.setData(sameNodeDialogMap);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    /**
     * Request parameters: conditionArray goes to the query helper as a raw string, and variables
     * is a JSON string parsed into a map first.
     */
    @ApiOperation(value = "预览人员条件", notes = "预览人员条件")
    @Override
    public APIResult<APIPageList<User>> previewCondition(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<User>> result = new APIResult<>();
        try {
            Map<String, String> params = request.getParameterMap();
            String conditionArray = params.get("conditionArray");
            String variables = params.get("variables");
            @SuppressWarnings("unchecked")
            Map<String, Object> map = JacksonUtil.toMap(variables);

            // Only the "id" key of each returned map is read below.
            List<Map<String, String>> users = userPluginQueryHelper.queryUsersByConditions(conditionArray, map);

            List<User> us = new ArrayList<>();
            if (BeanUtils.isNotEmpty(users)) {
                User user = null;
                APIResult<PartyUserPo> userResult = null;
                for (Map<String, String> userMap : users) {
                    userResult = partyUserService.get(userMap.get("id"));
                    // The first failed lookup returns at once with that call's state and cause and
                    // no data, dropping users already collected; successful lookups with empty
                    // data are skipped without error.
                    if (userResult.isSuccess()) {
                        user = userResult.getData();
                        if (BeanUtils.isNotEmpty(user))
                            us.add(user);
                    } else {
                        result.setState(userResult.getState());
                        result.setCause(userResult.getCause());
                        return result;
                    }
                }
            }
            APIPageList<User> apiPageList = getAPIPageList(us);
            result.setData(apiPageList);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    /**
     * Returns the variables in scope for the node plus its automatic-task plugin settings when the
     * plugin matches the requested type.
     */
    @ApiOperation(value = "自动节点，获取插件数据", notes = "自动节点，获取插件数据")
    @Override
    public APIResult<Map<String, Object>> autoTaskPluginGet(@ApiParam(name = "defId", value = "查询id", required = true) @RequestParam(name = "defId", required = true) String defId, @ApiParam(name = "nodeId", value = "nodeId", required = true) @RequestParam(name = "nodeId", required = true) String nodeId, @ApiParam(name = "pluginType", value = "pluginType", required = true) @RequestParam(name = "pluginType", required = true) String pluginType) {
        APIResult<Map<String, Object>> result = new APIResult<>();
        try {
            List<IBpmVariableDefine> bpmVariableList = getAllBpmVariableDef(defId, nodeId);
            // The node is cast to AutoTaskDefine, so a nodeId of any other node type throws
            // ClassCastException and comes back as ERROR_BPMN.
            AutoTaskDefine autoTaskDef = (AutoTaskDefine) bpmDefineReader.getNode(defId, nodeId);
            AbstractBpmPluginContext bpmPluginContext = (AbstractBpmPluginContext) autoTaskDef.getAutoTaskBpmPluginContext();
            Map<String, Object> autoTaskPluginGetMap = Maps.newHashMap();
            // Definition and JSON are included when the stored type equals pluginType, or when its
            // lowercase form contains "service": a stored type "WebService" gives index 3 in
            // "webservice", so it matches whatever pluginType is asked for.
            if (bpmPluginContext != null && (bpmPluginContext.getType().equals(pluginType) || bpmPluginContext.getType().toLowerCase().indexOf("service") != -1)) {
                IBpmPluginDefine bpmPluginDef = bpmPluginContext.getBpmPluginDefine();
                autoTaskPluginGetMap.put("bpmPluginDef", bpmPluginDef);
                String json = bpmPluginContext.getJson();
                autoTaskPluginGetMap.put("bpmPluginDefJson", json);
            }
            autoTaskPluginGetMap.put("defId", defId);
            autoTaskPluginGetMap.put("nodeId", nodeId);
            // The context is put even when it is null or did not match, so callers must check
            // bpmPluginDef rather than this entry.
            autoTaskPluginGetMap.put("bpmPluginContext", bpmPluginContext);
            autoTaskPluginGetMap.put("pluginType", pluginType);
            autoTaskPluginGetMap.put("bpmVariableList", bpmVariableList);

            result.setData(autoTaskPluginGetMap);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    /**
     * Collects process-level variables first, then the node's own; a missing definition or
     * extension gives an empty list, and a variable present at both levels is added twice.
     */
    private List<IBpmVariableDefine> getAllBpmVariableDef(String defId, String nodeId) {
        List<IBpmVariableDefine> bpmVariableList = new ArrayList<IBpmVariableDefine>();
        IBpmProcDefine<IBpmProcExtendDefine> bpmProcessDefExt = bpmDefineReader.getBpmProcDefine(defId);
        if (BeanUtils.isEmpty(bpmProcessDefExt)) {
            return bpmVariableList;
        }
        BpmProcExtendDefine defExt = (BpmProcExtendDefine) bpmProcessDefExt.getBpmProcExtendDefine();
        if (BeanUtils.isEmpty(defExt)) {
            return bpmVariableList;
        }
        if (BeanUtils.isNotEmpty(defExt.getVarList())) {
            bpmVariableList.addAll(defExt.getVarList());
        }
        if (BeanUtils.isNotEmpty(defExt.getVarList(nodeId))) {
            bpmVariableList.addAll(defExt.getVarList(nodeId));
        }
        return bpmVariableList;
    }

    /**
     * Merges the business object definition and the variables into one option list through
     * BpmUtil.getFlowVar; the business object may be null when the process declares none.
     */
    @ApiOperation(value = "流程变量", notes = "获取流程节点的流程变量的选择框 bo变量，流程变量")
    @Override
    public APIResult<List<Object>> flowVar(@ApiParam(name = "defId", value = "查询id", required = true) @RequestParam(name = "defId", required = true) String defId, @ApiParam(name = "nodeId", value = "nodeId", required = true) @RequestParam(name = "nodeId", required = true) String nodeId, @ApiParam(name = "includeBpmConstants", value = "includeBpmConstants", required = true) @RequestParam(name = "includeBpmConstants", required = true) Boolean includeBpmConstants) {
        APIResult<List<Object>> result = new APIResult<>();
        try {
            List<IBpmVariableDefine> variables = getAllBpmVariableDef(defId, nodeId);
            BoDefPo boList = getBpmDefBo(defId);
            List<Object> jsonArray = BpmUtil.getFlowVar(boList, variables, includeBpmConstants);
            result.setData(jsonArray);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    /**
     * Unlike getAllBpmVariableDef, this does no empty check on the definition or its extension, so
     * a missing one throws NullPointerException, which flowVar reports as ERROR_BPMN.
     */
    private BoDefPo getBpmDefBo(String defId) {
        IBpmProcDefine<IBpmProcExtendDefine> bpmProcessDefExt = bpmDefineReader.getBpmProcDefine(defId);
        BpmProcExtendDefine defaultBpmProcessDefExt = (BpmProcExtendDefine) bpmProcessDefExt.getBpmProcExtendDefine();
        ProcBoDefine procBoDefine = defaultBpmProcessDefExt.getBoDefine();
        BoDefPo boDef = null;
        if (BeanUtils.isNotEmpty(procBoDefine)) {
            APIResult<BoDefPo> boDefResult = boDefService.getByCode(procBoDefine.getKey());
            if (boDefResult.isSuccess()) {
                boDef = boDefResult.getData();
            } else {
                logger.warn("{}", boDefResult.getCause());
            }
        }
        return boDef;
    }

    /**
     * Returns the merged process and node variables for the node.
     */
    @ApiOperation(value = "流程变量", notes = "获取流程节点的流程变量")
    @Override
    public APIResult<List<IBpmVariableDefine>> getNodeVariable(@ApiParam(name = "defId", value = "查询id", required = true) @RequestParam(name = "defId", required = true) String defId, @ApiParam(name = "nodeId", value = "nodeId", required = true) @RequestParam(name = "nodeId", required = true) String nodeId) {
        APIResult<List<IBpmVariableDefine>> result = new APIResult<List<IBpmVariableDefine>>();
        try {
            List<IBpmVariableDefine> bpmVariableList = null;
            // This inner catch makes a failure to read variables come back as success with an
            // empty list, with the error only logged.
            try {
                bpmVariableList = getAllBpmVariableDef(defId, nodeId);
            } catch (Exception e) {
                bpmVariableList = Collections.emptyList();
                logger.error(e.getMessage(), e);
            }
            result.setData(bpmVariableList);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    /**
     * Returns every node reachable through outgoing links, in depth-first discovery order; the
     * start node is included only when a loop leads back to it.
     */
    @ApiOperation(value = "获取后续节点", notes = "获取后续节点")
    @Override
    public APIResult<List<IBpmNodeDefine>> getOutgoingNodes(@ApiParam(name = "defId", value = "查询id", required = true) @RequestParam(name = "defId", required = true) String defId, @ApiParam(name = "nodeId", value = "nodeId", required = true) @RequestParam(name = "nodeId", required = true) String nodeId) {
        APIResult<List<IBpmNodeDefine>> result = new APIResult<>();
        try {
            List<IBpmNodeDefine> bpmNodeDefines = new ArrayList<>();
            IBpmNodeDefine bpmNodeDefine = bpmDefineReader.getNode(defId, nodeId);
            findOutgoingNodes(bpmNodeDefines, bpmNodeDefine);
            result.setData(bpmNodeDefines);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    /**
     * Appends to the shared accumulator and recurses only into nodes new to it. With A→B, B→A and
     * B→C, starting at A: B is added; from B, A and C are added; from A, B is already present so
     * nothing is new; C has no successors; the result is [B, A, C].
     */
    private void findOutgoingNodes(List<IBpmNodeDefine> bpmNodeDefines, IBpmNodeDefine bpmNodeDefine) {
        List<IBpmNodeDefine> outgoingNodeList = bpmNodeDefine.getOutgoingNodeList();
        if (BeanUtils.isNotEmpty(outgoingNodeList)) {
            // 已找到的节点不再重复，流程中有回路时也能结束
            List<IBpmNodeDefine> newNodeList = new ArrayList<>(outgoingNodeList);
            // removeAll matches by equals, so node identity depends on IBpmNodeDefine's equals
            // implementation.
            newNodeList.removeAll(bpmNodeDefines);
            bpmNodeDefines.addAll(newNodeList);
            for (IBpmNodeDefine outgoingNode : newNodeList) {
                findOutgoingNodes(bpmNodeDefines, outgoingNode);
            }
        }
    }
}
