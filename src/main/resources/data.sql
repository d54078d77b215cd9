-- 示例流程定义（可重复执行）。扩展元素命名空间 ibps：attributes、bo、var、conditions（人员条件JSON数组）、plugin
MERGE INTO IBPS_BPM_DEFINE (ID_, NAME_, DEF_KEY_, VERSION_, STATUS_, TYPE_ID_, BPMN_XML_, CREATE_TIME_) KEY (ID_) VALUES ('def-leave', '请假流程', 'leave', 1, 'deploy', 'type-admin',
'<definitions xmlns="http://www.omg.org/spec/BPMN/20100524/MODEL" xmlns:ibps="http://www.lc.com/ibps/bpmn/ext" targetNamespace="http://www.lc.com/ibps/bpmn">
<process id="leave" name="请假流程">
  <extensionElements><ibps:attributes allowTransTo="true"/><ibps:var key="days" name="请假天数" dataType="number"/></extensionElements>
  <startEvent id="StartEvent1" name="开始"/>
  <userTask id="UserTask1" name="部门审批"><extensionElements><ibps:conditions>[{"type":"user","ids":"11,12"}]</ibps:conditions></extensionElements></userTask>
  <exclusiveGateway id="Gateway1" name="天数判断"/>
  <userTask id="UserTask2" name="经理审批"><extensionElements><ibps:conditions>[{"type":"user","ids":"10"},{"type":"org","ids":"100"}]</ibps:conditions></extensionElements></userTask>
  <endEvent id="EndEvent1" name="结束"/>
  <sequenceFlow id="Flow1" sourceRef="StartEvent1" targetRef="UserTask1"/>
  <sequenceFlow id="Flow2" sourceRef="UserTask1" targetRef="Gateway1"/>
  <sequenceFlow id="Flow3" sourceRef="Gateway1" targetRef="UserTask2"><conditionExpression><![CDATA[days > 3]]></conditionExpression></sequenceFlow>
  <sequenceFlow id="Flow4" sourceRef="Gateway1" targetRef="EndEvent1"/>
  <sequenceFlow id="Flow5" sourceRef="UserTask2" targetRef="EndEvent1"/>
</process>
</definitions>', CURRENT_TIMESTAMP);

MERGE INTO IBPS_BPM_DEFINE (ID_, NAME_, DEF_KEY_, VERSION_, STATUS_, TYPE_ID_, BPMN_XML_, CREATE_TIME_) KEY (ID_) VALUES ('def-purchase', '采购流程', 'purchase', 1, 'deploy', 'type-finance',
'<definitions xmlns="http://www.omg.org/spec/BPMN/20100524/MODEL" xmlns:ibps="http://www.lc.com/ibps/bpmn/ext" targetNamespace="http://www.lc.com/ibps/bpmn">
<process id="purchase" name="采购流程">
  <extensionElements><ibps:attributes allowTransTo="false"/><ibps:bo key="purchaseBo" version="1"/><ibps:var key="urgent" name="是否加急" dataType="boolean"/></extensionElements>
  <startEvent id="StartEvent1" name="开始"/>
  <userTask id="SignTask1" name="采购会签"><multiInstanceLoopCharacteristics isSequential="false"/>
    <extensionElements><ibps:conditions>[{"type":"role","ids":"201"}]</ibps:conditions><ibps:var key="signResult" name="会签结果" dataType="varchar"/></extensionElements></userTask>
  <serviceTask id="ServiceTask1" name="登记采购单"><extensionElements><ibps:plugin type="serviceTask">{"url":"/purchase/register","method":"POST"}</ibps:plugin></extensionElements></serviceTask>
  <userTask id="UserTask1" name="发起人确认"><extensionElements><ibps:conditions>[{"type":"starter"}]</ibps:conditions></extensionElements></userTask>
  <endEvent id="EndEvent1" name="结束"/>
  <sequenceFlow id="Flow1" sourceRef="StartEvent1" targetRef="SignTask1"/>
  <sequenceFlow id="Flow2" sourceRef="SignTask1" targetRef="ServiceTask1"/>
  <sequenceFlow id="Flow3" sourceRef="ServiceTask1" targetRef="UserTask1"/>
  <sequenceFlow id="Flow4" sourceRef="UserTask1" targetRef="EndEvent1"/>
</process>
</definitions>', CURRENT_TIMESTAMP);
