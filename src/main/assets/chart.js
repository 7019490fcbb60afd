/* Draws the charts of the app's chart pages: an SVG of the series and a table of their values. */
function L(a){return a.length==1&&a[0] instanceof Array?a[0]:a}
function lab(c){if(typeof c!="number"||c<1e11)return c;var d=new Date(c);return ("0"+d.getHours()).slice(-2)+":"+("0"+d.getMinutes()).slice(-2)}
/* cats: x labels; S: [[name,values]]; o: type (line, spline, scatter, column), line (target), max, unit, w, h */
function draw(cats,S,o){
 o=o||{};var b=document.body,W=320,H=o.h||160,vs=[],g="",t="<tr><td>"+(o.unit||"")+"</td><td>"+cats.map(lab).join("</td><td>")+"</td></tr>";
 S.forEach(function(s){s[1].forEach(function(v){if(v!=null)vs.push(+v)})});
 if(!vs.length){b.innerHTML="<p>暂无数据</p>";return}
 if(o.line!=null)vs.push(o.line);if(o.max)vs.push(o.max);
 var hi=Math.max.apply(0,vs),lo=Math.min(0,Math.min.apply(0,vs)),n=cats.length,
  X=function(i){return 20+(W-40)*(n>1?i/(n-1):.5)},Y=function(v){return H-15-(H-30)*(v-lo)/((hi-lo)||1)};
 if(o.line!=null)g+="<line x1=\"0\" x2=\""+W+"\" y1=\""+Y(o.line)+"\" y2=\""+Y(o.line)+"\" stroke=\"#999\" stroke-dasharray=\"4\"/>";
 S.forEach(function(s,k){var c=["#e55","#37c","#3a3","#c7c"][k%4],p="";
  s[1].forEach(function(v,i){if(v==null)return;var x=X(i),y=Y(+v);
   if(o.type=="column")g+="<rect x=\""+(x-3+k*4)+"\" y=\""+y+"\" width=\"6\" height=\""+(H-15-y)+"\" fill=\""+c+"\"/>";
   else{p+=x+","+y+" ";g+="<circle cx=\""+x+"\" cy=\""+y+"\" r=\"3\" fill=\""+c+"\"/>"}
   g+="<text x=\""+x+"\" y=\""+(y-5)+"\" font-size=\"9\" text-anchor=\"middle\">"+v+"</text>"});
  if(o.type!="column"&&o.type!="scatter")g+="<polyline points=\""+p+"\" fill=\"none\" stroke=\""+c+"\"/>";
  t+="<tr><td>"+s[0]+"</td><td>"+s[1].map(function(v){return v==null?"":v}).join("</td><td>")+"</td></tr>"});
 b.innerHTML="<svg width=\""+(o.w?o.w+"px":"100%")+"\" height=\""+H+"\" viewBox=\"0 0 "+W+" "+H+"\">"+g+"</svg><table>"+t+"</table>"}
